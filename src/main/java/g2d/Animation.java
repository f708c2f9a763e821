package g2d;

public class Animation<T> {
    public final float frameDuration;
    public final T[] frames;

    @SafeVarargs
    public Animation(float frameDuration, T... frames) {
        this.frameDuration = frameDuration;
        this.frames = frames;
    }

    /**
     * Looping wraps around to the first frame; not looping stays on the last one.
     */
    public T getKeyFrame(float stateTime, boolean looping) {
        int index = (int) (stateTime / frameDuration);
        if (looping) {
            index = index % frames.length;
        } else {
            index = Math.min(frames.length - 1, index);
        }
        return frames[index];
    }
}
