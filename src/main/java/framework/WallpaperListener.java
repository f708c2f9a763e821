package framework;

/**
 * The home screen's events, handed on by the wallpaper service's engine.
 */
public interface WallpaperListener {
    void onVisibilityChanged(int width, int height);

    void onOffsetChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset);

    void onTouchActive(boolean active);

    void onTouchReset();
}
