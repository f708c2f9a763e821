/*
 * An animated, spinning firefly that falls from the top edge with a small sideways drift. It
 * respawns at a random x along the top once it leaves the screen sideways or below. update
 * advances the animation clock, moves by speed plus a decaying velocity, then runs checkBounds;
 * spin is a separate call so rotation can be switched off.
 */
package app.wallpaper.scene;

import engine.Screen;
import engine.Sprite;

import g2d.Animation;
import g2d.SpriteBatch;
import g2d.TextureRegion;

import java.util.Random;

import math.Vector2;

public class Firefly
    extends Sprite {

    public float rotation = 0;
    public float spinSpeed = 0;
    public float frameIndex = 0;
    public final Vector2 origin;
    
    public Animation<TextureRegion> texture;
    public Vector2 velocity = new Vector2();

    
    public Firefly(float x, float y, float w, float h) {
        super(x, y, w, h);
        origin = new Vector2(x, y);
    }
    

    public void checkBounds() {
        if (position.x < -size.height * 2 - 50) {
            respawn();
        }
        else if (position.x > Screen.getWidth() + 50) {
            respawn();
        }

        if (position.y < -size.height * 2 - 50) {
            respawn();
        }
    }


    public void draw(SpriteBatch renderer) {
        TextureRegion textureFrame = texture.getKeyFrame(frameIndex, true);
        renderer.draw(textureFrame, position.x, position.y, size.width / 2, size.height / 2, size.width, size.height, 1, 1, rotation);
    }

    
    public void respawn() {
        position.x = new Random().nextFloat() * (Screen.getWidth() - size.width);
        position.y = Screen.getHeight();

        rotation = 0;
        // Horizontal speed falls in -5 to 5 and vertical speed in -80 to -20, so speed always
        // points downward.
        speed.set(new Random().nextFloat() * 10 - 5, -new Random().nextFloat() * 60 - 20);
        acceleration.set(0, 0);
    }

    
    public void update(float deltaTime) {
        frameIndex += deltaTime;
        position.add(((speed.x + velocity.x) * deltaTime), ((speed.y + velocity.y) * deltaTime));
        // The extra velocity shrinks by 4 percent per call, so after 30 calls about 29 percent of
        // it is left.
        velocity.scl(.96f);
        
        checkBounds();
    }


    public void spin(float deltaTime) {
        rotation += spinSpeed * deltaTime;
    }
    
}
