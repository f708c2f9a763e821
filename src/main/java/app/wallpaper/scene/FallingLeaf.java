/*
 * Drops a spinning leaf from just above the top edge at a fixed velocity, then restarts it at the
 * top once its y passes the screen height. reset picks the start x, a direction sign, a spin speed
 * and a velocity. update moves the leaf and checks the bottom edge, while spin only turns it and
 * is called separately.
 */
package app.wallpaper.scene;

import engine.GameObject;
import engine.Screen;
import g2d.SpriteBatch;
import g2d.TextureRegion;
import math.Vector2;

import java.util.Random;

public class FallingLeaf extends GameObject {
    public final Vector2 position;
    public float spinSpeed = 0;
    public float angle = 0;
    public float age = 0;

    public FallingLeaf(float x, float y, float width, float height) {
        super(x, y, width, height);
        position = new Vector2(x, y);
    }

    public void checkOffscreen() {
        if (location.y > Screen.getHeight()) {
            reset();
        }
    }

    public void drawLeaf(SpriteBatch spriteBatch, TextureRegion textureRegion) {
        spriteBatch.draw(
                textureRegion,
                location.x,
                location.y,
                bounds.width / 2f,
                bounds.height / 2f,
                bounds.width,
                bounds.height,
                1,
                1,
                angle);
    }

    public void reset() {
        // Start x lies in the middle half of the screen, from width/4 up to about 3·width/4.
        location.x = new Random().nextFloat() * Screen.getWidth() / 2f + Screen.getWidth() / 4;
        location.y = -bounds.height;

        angle = 0;
        int directionRoll = new Random().nextInt(2);
        // One sign sets both the spin and the drift: direction 1 gives spin in (−6, −2] and x
        // speed in [20, 60), and −1 mirrors both.
        float direction = directionRoll == 0 ? 1f : -1f;
        spinSpeed = -(2.0f + new Random().nextFloat() * 4.0f) * direction;

        acceleration.set((new Random().nextFloat() * 2 - 1), 1 + new Random().nextFloat() * 2);
        // Fall speed is picked in [160, 280).
        velocity.set((20 + new Random().nextFloat() * 40) * direction, 160 + new Random().nextFloat() * 120);
        acceleration.set(0, 0);
    }

    public void update(float delta) {
        age += delta;
        // Acceleration is added once per call, without scaling by delta.
        velocity.add(acceleration.x, acceleration.y);
        location.add(velocity.x * delta, velocity.y * delta);
        checkOffscreen();
    }

    public void spin(float delta) {
        angle += spinSpeed * delta;
    }
}
