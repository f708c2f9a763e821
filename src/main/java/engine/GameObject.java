/*
 * Holds a position, velocity, acceleration and size; the references are final, so callers change
 * the values in place.
 */
package engine;

import math.Vector2;

public class GameObject {
    public final Vector2 location;
    public final Vector2 velocity = new Vector2();
    public final Vector2 acceleration = new Vector2();
    public final Size bounds;

    public GameObject(float x, float y, float width, float height) {
        location = new Vector2(x, y);
        bounds = new Size(width, height);
    }
}
