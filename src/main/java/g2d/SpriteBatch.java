/*
 * Draws each region at once as one four-vertex fan, reusing two direct buffers for positions and
 * texture coordinates; nothing is queued. Calls must run on the GL thread with App.gl set, and
 * draw relies on begin having loaded the projection and pointed GL at the buffers. The colour from
 * setColor and the bound texture carry over from one draw to the next.
 */
package g2d;

import framework.App;
import graphics.Texture;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws textured quads through OpenGL ES 1, one triangle fan each, tinted with the colour last set.
 */
public class SpriteBatch {
    /**
     * Direct and in native order because GL reads client arrays from outside the Java heap; each
     * holds exactly one quad's 8 floats.
     */
    private final FloatBuffer vertices = buffer();
    private final FloatBuffer texCoords = buffer();
    private final float[] projection = new float[16];
    private float r = 1f, g = 1f, b = 1f, a = 1f;
    /**
     * Skips rebinding when consecutive draws share a texture; begin clears it so the first draw of
     * a pass always binds.
     */
    private Texture lastTexture;

    private static FloatBuffer buffer() {
        return ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public void setProjectionMatrix(float[] matrix) {
        // Copied, so later changes to the caller's matrix, e.g. Camera.combined after update, only
        // apply at the next setProjectionMatrix.
        System.arraycopy(matrix, 0, projection, 0, 16);
    }

    public void begin() {
        GL10 gl = App.gl;
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadMatrixf(projection, 0);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
        lastTexture = null;
    }

    /**
     * Leaves texturing and blending on; only the client arrays are switched off.
     */
    public void end() {
        App.gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        App.gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }

    public void enableBlend() {
        App.gl.glEnable(GL10.GL_BLEND);
        App.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }

    public void setColor(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public void draw(TextureRegion region, float x, float y, float width, float height) {
        draw(region, x, y, 0, 0, width, height, 1, 1, 0);
    }

    /**
     * Scales and rotates (degrees, counter-clockwise) the quad about the origin, which is given
     * relative to x and y.
     */
    public void draw(TextureRegion region, float x, float y, float originX, float originY,
                     float width, float height, float scaleX, float scaleY, float rotation) {
        double radians = Math.toRadians(rotation);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        // Corners relative to the origin, counter-clockwise from (x, y) when y points up, so the
        // four vertices form a fan.
        float[] corners = { -originX, -originY, width - originX, -originY,
                width - originX, height - originY, -originX, height - originY };
        vertices.clear();
        for (int i = 0; i < 8; i += 2) {
            float cx = corners[i] * scaleX;
            float cy = corners[i + 1] * scaleY;
            // E.g. width 10, height 4, origin (5, 2), rotation 90: corner (-5, -2) maps to (x + 5
            // + 2, y + 2 - 5) = (x + 7, y - 3).
            vertices.put(x + originX + cx * cos - cy * sin);
            vertices.put(y + originY + cx * sin + cy * cos);
        }
        vertices.flip();
        texCoords.clear();
        // v2 goes with the lower corners and v with the upper ones, so the image's top row lands
        // at the top of the quad.
        texCoords.put(new float[] { region.u, region.v2, region.u2, region.v2, region.u2, region.v, region.u, region.v });
        texCoords.flip();

        GL10 gl = App.gl;
        if (region.texture != lastTexture) {
            gl.glBindTexture(GL10.GL_TEXTURE_2D, region.texture.id);
            lastTexture = region.texture;
        }
        gl.glColor4f(r, g, b, a);
        gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
    }

    /**
     * The batch holds no GL objects, so there is nothing to release.
     */
    public void dispose() {
    }
}
