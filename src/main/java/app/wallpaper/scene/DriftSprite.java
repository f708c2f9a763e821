/*
 * Holds a sprite whose x eases toward target.x on each updateDrift call; y, position and target
 * stay as constructed.
 */
package app.wallpaper.scene;

import engine.GameObject;
import g2d.SpriteBatch;
import g2d.TextureRegion;
import math.Vector2;

public class DriftSprite extends GameObject {
    public float age = 0f;
    public final Vector2 position;
    public final Vector2 target;

    public DriftSprite(float x, float y, float width, float height) {
        super(x, y, width, height);
        position = new Vector2(x, y);
        target = new Vector2(x, y);
    }

    public void drawDrift(SpriteBatch spriteBatch, TextureRegion texture) {
        spriteBatch.draw(texture,
                location.x, location.y,
                bounds.width, bounds.height);
    }

    public void updateDrift(float delta) {
        age += delta;
        // Closes 10% of the remaining gap per call: x 0 toward 100 gives 10, 19, 27.1, and it
        // never lands exactly.
        location.x += (target.x - location.x) * 0.1f;
    }
}
