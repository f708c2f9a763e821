package engine;

import android.graphics.Point;

/**
 * The logical screen the scene is laid out in.
 */
public class Screen {
    public static boolean landscape;
    private static int width;
    private static int height;
    private static int rotation;

    public static void setSize(int w, int h) {
        width = w;
        height = h;
    }

    public static int getWidth() {
        return width;
    }

    public static int getHeight() {
        return height;
    }

    public static void setRotation(int r) {
        rotation = r;
    }

    public static void setLandscape(boolean l) {
        landscape = l;
    }

    /**
     * The side of the square that the wider layers are laid in: a quarter more than the longer
     * side, e.g. 1000 for 800x480, so the layers overhang the screen for parallax.
     */
    public static int getScale() {
        return Math.max(width, height) * 5 / 4;
    }

    /**
     * The largest srcW:srcH box that fits inside maxW x maxH.
     */
    public static Point fit(int srcW, int srcH, int maxW, int maxH) {
        float scale = Math.min(maxW / (float) srcW, maxH / (float) srcH);
        return new Point(Math.round(srcW * scale), Math.round(srcH * scale));
    }
}
