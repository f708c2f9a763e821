package g2d;

import graphics.Texture;

/**
 * A pixel rectangle of a texture, kept as texture coordinates (u, v top-left, u2, v2 bottom-right).
 */
public class TextureRegion {
    public final Texture texture;
    public final float u;
    public final float v;
    public final float u2;
    public final float v2;

    public TextureRegion(Texture texture, int x, int y, int width, int height) {
        this.texture = texture;
        u = x / (float) texture.width;
        v = y / (float) texture.height;
        u2 = (x + width) / (float) texture.width;
        v2 = (y + height) / (float) texture.height;
    }
}
