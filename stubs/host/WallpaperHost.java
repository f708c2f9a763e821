package host;

import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.jallezo.livewallpaper.halloweennight.HalloweenNightService;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for the Android system's part, and the program's start under Robolectric: it writes the
 * settings given as -D properties into the "settings" preferences, as the Settings screen would,
 * creates the wallpaper service and asks it for its engine, creates and sizes the surface, makes it
 * visible, sends offsets and a drag, and runs frames on the GL stand-in, printing what it saw.
 *
 * Start: mvn -B test -Dtest=WallpaperHost [-Dmode=3 -Dlightning=false ...]
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperHost {
    static final String[] STRING_KEYS = { "mode", "color", "quantity", "size", "speed", "fps" };
    static final String[] BOOLEAN_KEYS = { "rotation", "touch", "scrolling", "lightning", "smooth" };

    public final GlRecorder gpu = new GlRecorder();
    public HalloweenNightService service;
    public HalloweenNightService.HalloweenEngine engine;
    private int seen;

    /**
     * Robolectric attaches no system wrapper to the engine, so this answers isPreview() as the
     * system does for the home screen.
     */
    public static class HomeScreenService extends HalloweenNightService {
        @Override
        public Engine onCreateEngine() {
            return new HalloweenEngine() {
                @Override
                public boolean isPreview() {
                    return false;
                }
            };
        }
    }

    public static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
    }

    public static WallpaperHost start(Map<String, ?> values, int width, int height) {
        SharedPreferences.Editor editor = settings().edit();
        values.forEach((key, value) -> {
            if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else editor.putString(key, value.toString());
        });
        editor.commit();

        WallpaperHost host = new WallpaperHost();
        host.service = Robolectric.setupService(HomeScreenService.class);
        host.engine = (HalloweenNightService.HalloweenEngine) host.service.onCreateEngine();
        host.engine.onCreate(host.engine.getSurfaceHolder());
        host.engine.onSurfaceCreated(host.engine.getSurfaceHolder());
        host.engine.onSurfaceChanged(host.engine.getSurfaceHolder(), PixelFormat.RGBX_8888, width, height);
        host.engine.renderer.onSurfaceCreated(host.gpu.gl, null);
        host.engine.renderer.onSurfaceChanged(host.gpu.gl, width, height);
        host.engine.onVisibilityChanged(true);
        return host;
    }

    /**
     * Draws one frame and answers the quads drawn in it.
     */
    public int frame() {
        seen = gpu.calls.size();
        engine.renderer.onDrawFrame(gpu.gl);
        return count("glDrawArrays");
    }

    public int count(String name) {
        int n = 0;
        for (GlRecorder.Call call : gpu.calls.subList(seen, gpu.calls.size())) {
            if (call.name().equals(name)) n++;
        }
        return n;
    }

    public void offset(float xOffset) {
        engine.onOffsetsChanged(xOffset, 0.5f, 0.25f, 0f, Math.round(-xOffset * 400), 0);
    }

    /**
     * A press at (x, y), moved in steps of dx, then released.
     */
    public void drag(float x, float y, float dx, int steps) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= steps; i++) {
            touch(down, MotionEvent.ACTION_MOVE, x + dx * i, y);
        }
        touch(down, MotionEvent.ACTION_UP, x + dx * steps, y);
    }

    private void touch(long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        engine.onTouchEvent(event);
        event.recycle();
    }

    public void stop() {
        engine.onVisibilityChanged(false);
        engine.onDestroy();
    }

    private void print(String label) {
        int quads = frame();
        TreeSet<Object> textures = new TreeSet<>();
        for (GlRecorder.Call call : gpu.calls.subList(seen, gpu.calls.size())) {
            if (call.name().equals("glBindTexture")) textures.add(call.args()[1]);
        }
        System.out.println(label + ": " + quads + " quads drawn, textures bound " + textures
                + ", background target x " + engine.wallpaper.background.target.x + ", hill target x " + engine.wallpaper.hill.target.x);
    }

    @Test
    public void run() {
        Map<String, Object> values = new LinkedHashMap<>();
        for (String key : STRING_KEYS) {
            if (System.getProperty(key) != null) values.put(key, System.getProperty(key));
        }
        for (String key : BOOLEAN_KEYS) {
            if (System.getProperty(key) != null) values.put(key, Boolean.parseBoolean(System.getProperty(key)));
        }
        System.out.println("settings given: " + values);
        WallpaperHost host = start(values, 480, 800);
        for (int i = 1; i <= 3; i++) host.print("frame " + i);
        host.drag(100, 400, 30, 4);
        host.print("after a drag");
        for (float x = 0f; x <= 1f; x += 0.25f) host.offset(x);
        host.print("after five offsets");
        host.stop();
    }
}
