/*
 * Uploads a decoded Bitmap as a GL texture through App.gl, so construction, setFilter and dispose
 * must run on the GL thread with the current surface's GL10 set. Every public constructor funnels
 * into the private Bitmap one, which records the size, generates and binds a texture name, uploads
 * level 0 and recycles the bitmap.
 */
package graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import engine.KeyedTextureData;

import files.FileHandle;

import framework.App;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * An image uploaded to the current GL surface through App.gl.
 */
public class Texture {
    public enum TextureFilter {
        Nearest(GL10.GL_NEAREST), Linear(GL10.GL_LINEAR);

        public final int glEnum;

        TextureFilter(int glEnum) {
            this.glEnum = glEnum;
        }
    }

    public final int id;
    public final int width;
    public final int height;

    public Texture(FileHandle file) {
        this(decode(file));
    }

    /**
     * Reads the data's file as it stands: see KeyedTextureData.
     */
    public Texture(KeyedTextureData data) {
        this(data.file);
    }

    /**
     * A blank texture of the given size.
     */
    public Texture(int width, int height, Pixmap.Format format) {
        this(Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565));
    }

    private Texture(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        int[] ids = new int[1];
        App.gl.glGenTextures(1, ids, 0);
        id = ids[0];
        // Binding before texImage2D sends the upload to this new name; the texture stays bound
        // afterwards.
        App.gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        // Recycling frees the bitmap's pixels right after upload; only the GL copy remains, so the
        // pixels can't be read back.
        bitmap.recycle();
    }

    private static Bitmap decode(FileHandle file) {
        try (InputStream in = file.read()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // BitmapFactory returns null rather than throwing for undecodable data, so that case
            // is turned into an exception here.
            if (bitmap == null) {
                throw new IllegalArgumentException("Not an image: " + file.path);
            }
            return bitmap;
        } catch (IOException e) {
            throw new IllegalStateException("Couldn't read " + file.path, e);
        }
    }

    public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
        // Binds first because glTexParameterf applies to whichever texture is bound.
        App.gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
        App.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, minFilter.glEnum);
        App.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, magFilter.glEnum);
    }

    public void dispose() {
        App.gl.glDeleteTextures(1, new int[] { id }, 0);
    }
}
