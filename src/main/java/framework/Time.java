package framework;

public class Time {
    private long lastFrameNanos;
    private float delta;

    /**
     * Called by the engine's renderer at the start of every frame.
     */
    public void tick() {
        long now = System.nanoTime();
        delta = lastFrameNanos == 0 ? 0f : (now - lastFrameNanos) / 1e9f;
        lastFrameNanos = now;
    }

    /**
     * Seconds since the previous frame.
     */
    public float getDelta() {
        return delta;
    }
}
