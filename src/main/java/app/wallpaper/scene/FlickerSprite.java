/*
 * Draws two regions at the same spot with the same size, the second over the first, and counts a
 * timer that advanceFrame raises by dt and wraps to zero.
 */
package app.wallpaper.scene;

import engine.GameObject;
import g2d.SpriteBatch;
import g2d.TextureRegion;

public class FlickerSprite extends GameObject {
    public float frameDuration = 4;
    public float frameTimer = 0f;

    public FlickerSprite(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public void drawFrames(SpriteBatch spriteBatch, TextureRegion f1, TextureRegion f2) {
        spriteBatch.draw(
                f1,
                location.x, location.y,
                bounds.width, bounds.height);
        spriteBatch.draw(
                f2,
                location.x, location.y,
                bounds.width, bounds.height);
    }

    public void advanceFrame(float dt) {
        // The wrap comes on the call after the timer reaches frameDuration and drops that call's
        // dt: with 4 and steps of 1.5 the timer goes 1.5, 3, 4.5, 0.
        if (frameTimer >= frameDuration) frameTimer = 0f;
        else frameTimer += dt;
    }
}
