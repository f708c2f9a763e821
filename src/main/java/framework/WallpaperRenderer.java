package framework;

/**
 * The lifecycle that the wallpaper service's engine drives.
 */
public abstract class WallpaperRenderer {
    public abstract void onCreate();

    public abstract void onDestroy();

    public abstract void onSurfaceCreated();

    public abstract void onSurfaceChanged(int width, int height);
}
