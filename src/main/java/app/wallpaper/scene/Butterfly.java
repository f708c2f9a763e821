/*
 * Moves a sprite down the screen while it sways sideways along a sine of its own y, draws it from
 * a looping animation with its own alpha and rotation, and restarts it at the top once it leaves
 * the screen. respawn must run before drawButterfly, because it assigns the frames animation that
 * drawing reads. fly advances the flap time and position and ends with checkBounds, which may call
 * resetPosition. flap only turns the sprite and is called separately.
 */
package app.wallpaper.scene;

import engine.GameObject;
import engine.Screen;
import g2d.Animation;
import g2d.SpriteBatch;
import g2d.TextureRegion;
import math.Vector2;

import java.util.Random;

public class Butterfly extends GameObject {
    public final Vector2 position;
    public float rotation = 0f;
    public float alpha = 1f;
    public Animation<TextureRegion> frames;
    public float flapTime = 0f;
    /**
     * Scales location.y inside the sine in fly, so the sideways sway repeats about every 360
     * pixels of fall (2π / 0.017444445 ≈ 360.2).
     */
    public float radiansPerDegree = 0.017444445F;
    public float wanderTime = 10f;
    /**
     * Rotation rate that flap applies per second; respawn picks it in [-2, 2).
     */
    public float swaySpeed = 0f;
    /**
     * In fly it adds to the fall speed and subtracts from the sway amplitude, then shrinks by 4%
     * per call.
     */
    public Vector2 drift = new Vector2();

    public Butterfly(float x, float y, float width, float height) {
        super(x, y, width, height);
        position = new Vector2(x, y);
    }

    public void checkBounds() {
        // Resets once the sprite is more than two widths past the left edge, one width past the
        // right edge, or one height below the bottom.
        if (location.x < -bounds.width * 2f) {
            // off to the left
            resetPosition();
        } else if (location.x > Screen.getWidth() + bounds.width) {
            // off to the right
            resetPosition();
        }
        if (location.y > Screen.getHeight() + bounds.height) {
            resetPosition();
        }
    }

    public void respawn(Animation<TextureRegion> animation) {
        Random r = new Random();
        // Keeps the whole sprite horizontally on screen: x falls in [0, screen width − sprite
        // width).
        location.x = r.nextFloat() * (Screen.getWidth() - bounds.width);
        location.y = r.nextFloat() * Screen.getHeight();
        alpha = 0.3f + r.nextFloat() * 0.6f;
        rotation = 0f;
        // x speed in [10, 50) is the sway amplitude and y speed in [60, 160) is the fall rate,
        // both used in fly.
        velocity.set(10 + new Random().nextFloat() * 40, 60 + new Random().nextFloat() * 100);
        acceleration.set(0, 0);
        wanderTime = 10f + r.nextFloat() * 40f;
        swaySpeed = -2f + r.nextFloat() * 4f;
        // A random start time in [0, 3) keeps separate butterflies from flapping in step.
        flapTime = r.nextFloat() * 3f;
        frames = animation;
    }

    public void drawButterfly(SpriteBatch spriteBatch) {
        // The batch colour stays tinted with this alpha for whatever is drawn after this call.
        spriteBatch.setColor(1f,1f,1f,alpha);
        TextureRegion frame = frames.getKeyFrame(flapTime,true);

        // The origin at half width and half height makes the rotation pivot on the sprite's
        // centre.
        spriteBatch.draw(frame,
                location.x, location.y,
                bounds.width / 2f, bounds.height / 2f,
                bounds.width, bounds.height,
                1f, 1f,
                rotation);
    }

    /**
     * Unlike respawn, leaves frames, swaySpeed and flapTime as they were, so the sprite keeps its
     * animation and turning rate.
     */
    public void resetPosition() {
        // reposition just above the top edge
        Random r = new Random();
        location.x = r.nextFloat() * (Screen.getWidth() - bounds.width);
        location.y = -bounds.height;

        alpha = 0.3f + r.nextFloat() * 0.6f;

        rotation = 0f;

        velocity.set(10+ new Random().nextFloat() * 40, 60+ new Random().nextFloat() * 100);

        acceleration.set(0, 0);

        wanderTime = 10f + r.nextFloat() * 40f;
    }

    public void fly(float delta) {
        flapTime += delta;

        // fall and sway sideways
        location.y += (velocity.y + drift.y) * delta;
        // Sideways step is sin(y·k)·(vx − drift.x)·delta; for example vx 30, delta 0.016 and a
        // sine of 1 moves it 0.48 px.
        location.x += (float) (Math.sin(location.y * radiansPerDegree) * (velocity.x - drift.x) * delta);

        // damp the drift
        drift.scl(0.96f);

        checkBounds();
    }

    public void flap(float delta) {
        // swaying rotation
        rotation += swaySpeed * delta;
    }
}
