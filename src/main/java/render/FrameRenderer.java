/*
 * Declares drawFrame, the per-frame drawing call.
 */
package render;

public interface FrameRenderer {
    void drawFrame();
}
