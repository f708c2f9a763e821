/*
 * A cloud sprite that waits out a delay, then drifts right across the screen along a sine path.
 * Once it passes the right edge it respawns off the left edge. update drives the motion and calls
 * checkBounds, which calls respawn; respawn also zeroes delayTimer, so each crossing starts with a
 * fresh wait.
 */
package app.wallpaper.scene;

import engine.Screen;
import engine.Sprite;

import g2d.SpriteBatch;
import g2d.TextureRegion;

import java.util.Random;

import math.Vector2;

public class Cloud
    extends Sprite {

    public float maxDelay = 6;
    public float delayTimer = 0;
    public final Vector2 origin;

    public Cloud(float x, float y, float w, float h) {
        super(x, y, w, h);
        origin = new Vector2(x, y);
    }


    public void checkBounds() {
        if (position.x > Screen.getWidth()) {
            respawn();
        }
    }
    
    
    public void draw(SpriteBatch renderer, TextureRegion texture) {
        renderer.draw(texture, position.x, position.y, size.width, size.height);
    }
    
    
    public void respawn() {
        position.x = -size.width;
        position.y = (Screen.getHeight() / 2f) + new Random().nextFloat() * Screen.getHeight() / 3f;
        speed.set(80 + new Random().nextFloat() * 40, 0);
        acceleration.set(0, 0);

        delayTimer = 0;
    }


    public void update(float deltaTime) {
        if (delayTimer > maxDelay) {
            position.x += speed.x * deltaTime;
            // The random height from respawn is overwritten here: y follows a 40-unit sine of x
            // (taken as degrees) around half the screen height plus 60, so x = 90 gives height/2 +
            // 100.
            position.y = Screen.getHeight() / 2f + (float)Math.sin(position.x * 3.14f / 180) * 40 + 60;
            checkBounds();
        }
        else {
            delayTimer += deltaTime;
        }
    }

    
}
