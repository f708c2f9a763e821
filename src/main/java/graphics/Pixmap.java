/*
 * Only declares the pixel format that Texture's blank-texture constructor takes.
 */
package graphics;

public class Pixmap {
    public enum Format { RGB565 }
}
