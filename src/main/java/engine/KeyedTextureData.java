package engine;

import files.FileHandle;

import graphics.Pixmap;

/**
 * The data of a texture whose file the product keeps hidden under a key. This class decodes
 * nothing: it keeps the file and the key, and Texture reads the file as it stands (the shipped
 * files are plain placeholders).
 */
public class KeyedTextureData {
    public final FileHandle file;
    public final int key;

    public KeyedTextureData(FileHandle file, Pixmap pixmap, Pixmap.Format format, boolean useMipMaps, int key) {
        this.file = file;
        this.key = key;
    }
}
