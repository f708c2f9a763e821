/*
 * Eases a sprite's x toward target.x on each slideToTarget call; y and start stay as constructed.
 */
package app.wallpaper.scene;

import engine.GameObject;
import g2d.SpriteBatch;
import g2d.TextureRegion;
import math.Vector2;

public class SlideSprite extends GameObject {
    public final Vector2 start;
    public final Vector2 target;

    public SlideSprite(float x, float y, float width, float height) {
        super(x, y, width, height);
        start = new Vector2(x, y);
        target = new Vector2(x, y);
    }

    public void drawSlide(SpriteBatch spriteBatch, TextureRegion texture) {
        spriteBatch.draw(texture,
                location.x, location.y,
                bounds.width, bounds.height);
    }

    public void slideToTarget() {
        // No delta is used, so the easing speed follows how often this is called: each call closes
        // 10% of the gap.
        location.x += (target.x - location.x) * 0.1f;
    }
}
