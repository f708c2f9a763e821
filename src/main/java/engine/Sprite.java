/*
 * Same shape as GameObject under other names: position, speed, acceleration and size, each mutable
 * behind a final reference.
 */
package engine;

import math.Vector2;

public class Sprite {
    public final Vector2 position;
    public final Vector2 speed = new Vector2();
    public final Vector2 acceleration = new Vector2();
    public final Size size;

    public Sprite(float x, float y, float width, float height) {
        position = new Vector2(x, y);
        size = new Size(width, height);
    }
}
