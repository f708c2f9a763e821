package app.wallpaper.scene;

import engine.GameObject;
import g2d.SpriteBatch;
import g2d.TextureRegion;
import math.Vector2;

/**
 * Eases toward target.x only. The y position and the start vector are never changed by the
 * update.
 */
public class BobSprite extends GameObject {
    public float age = 0f;
    public final Vector2 start;
    public final Vector2 target;

    public BobSprite(float x, float y, float width, float height) {
        super(x, y, width, height);
        start = new Vector2(x, y);
        target = new Vector2(x, y);
    }

    public void drawBob(SpriteBatch spriteBatch, TextureRegion animFrame) {
        spriteBatch.draw(animFrame,
                location.x, location.y,
                bounds.width, bounds.height);
    }

    /**
     * Moves 10% of the remaining distance per call, regardless of delta.
     */
    public void updateBob(float delta) {
        age += delta;
        location.x += (target.x - location.x) * 0.1f; // lerp anim
    }
}
