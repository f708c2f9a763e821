/*
 * Loads every mode and colour pair listed in the app's resources through SceneLoader, with real
 * assets and a recording GL10, then checks texture sizes and the filter set last.
 */
package app.wallpaper.scene;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.jallezo.livewallpaper.halloweennight.R;

import files.Files;

import framework.App;

import gdx.Gdx;

import host.GlRecorder;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SceneLoaderTest {
    private final GlRecorder gpu = new GlRecorder();

    @Test
    public void everyModeAndColourLoadsItsTextures() {
        Context context = RuntimeEnvironment.getApplication();
        Gdx.files = new Files(context.getAssets());
        // Textures go through App.gl, so the recorder is installed first; it hands out texture
        // names and keeps each call for lastFilter.
        App.gl = gpu.gl;
        SceneLoader loader = new SceneLoader();
        for (String mode : context.getResources().getStringArray(R.array.mode_values)) {
            for (String colour : context.getResources().getStringArray(R.array.color_values)) {
                loader.loadItems(mode);
                loader.loadBackground(mode, colour);
                // Every background is expected to be 512 pixels square and the item texture 1
                // pixel wide, whichever pair is loaded.
                assertEquals(512, loader.background.width);
                assertEquals(512, loader.background.height);
                assertEquals(1, loader.itemTexture.width);
            }
        }

        loader.setFilter(true);
        assertEquals(GL10.GL_LINEAR, lastFilter());
        loader.setFilter(false);
        assertEquals(GL10.GL_NEAREST, lastFilter());
    }

    private int lastFilter() {
        GlRecorder.Call last = gpu.calls.get(gpu.calls.size() - 1);
        assertEquals("glTexParameterf", last.name());
        // The third argument of glTexParameterf is the parameter value as a float, so rounding it
        // recovers the GL filter constant.
        return Math.round((Float) last.args()[2]);
    }
}
