/*
 * Keeps an orthographic projection in combined that the constructor computes and only update
 * refreshes, so any change to position or the viewport needs an update call.
 */
package camera;

import android.opengl.Matrix;

import math.Vector3;

/**
 * An orthographic camera: combined maps the viewport centred on position to the screen.
 */
public class Camera {
    public float viewportWidth;
    public float viewportHeight;
    public final Vector3 position = new Vector3();
    public final float[] combined = new float[16];

    public Camera(float viewportWidth, float viewportHeight) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        update();
    }

    public void update() {
        // E.g. an 800x480 viewport at the origin spans x -400..400 and y -240..240.
        Matrix.orthoM(combined, 0,
                position.x - viewportWidth / 2, position.x + viewportWidth / 2,
                position.y - viewportHeight / 2, position.y + viewportHeight / 2,
                -1, 1);
    }
}
