package gdx;

import files.Files;

/**
 * Set up by the wallpaper service when its engine is created.
 */
public class Gdx {
    public static Files files;
}
