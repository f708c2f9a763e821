/*
 * Checks Animation's frame choice and GestureDetector's tap and pan rules, the latter by recording
 * every listener call through a dynamic proxy.
 */
package input;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import g2d.Animation;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {
    @Test
    public void animationWrapsWhenLoopingAndHoldsTheLastFrameOtherwise() {
        Animation<String> animation = new Animation<>(0.5f, "a", "b", "c");
        // With 0.5-second frames, 0.7 s is index 1, 1.6 s is index 3, which wraps to 0 when
        // looping, and 4 s is index 8, held at the last frame 2 otherwise.
        assertEquals("b", animation.getKeyFrame(0.7f, true));
        assertEquals("a", animation.getKeyFrame(1.6f, true));
        assertEquals("b", animation.getKeyFrame(0.7f, false));
        assertEquals("c", animation.getKeyFrame(4f, false));
    }

    @Test
    public void aPressInsideTheTapSquareTapsAndOneThatLeavesItPans() {
        List<String> gestures = new ArrayList<>();
        GestureDetector detector = new GestureDetector((GestureDetector.GestureListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] { GestureDetector.GestureListener.class },
                (proxy, method, args) -> {
                    gestures.add(method.getName() + (method.getName().equals("pan") ? " " + args[2] : ""));
                    // Each listener method returns false, or null for the void reset, so the
                    // detector sees nothing handled.
                    return method.getReturnType() == boolean.class ? false : null;
                }));

        send(detector, MotionEvent.ACTION_DOWN, 100);
        // A move of 10 stays inside the 20-pixel tap square, so the release counts as a tap.
        send(detector, MotionEvent.ACTION_MOVE, 110);
        send(detector, MotionEvent.ACTION_UP, 110);
        assertEquals(List.of("touchDown", "tap", "touchUp"), gestures);

        gestures.clear();
        send(detector, MotionEvent.ACTION_DOWN, 100);
        // A move of 30 leaves the square and pans by 30; the move back to 125 still pans, by -5,
        // because panning has started.
        send(detector, MotionEvent.ACTION_MOVE, 130);
        send(detector, MotionEvent.ACTION_MOVE, 125);
        send(detector, MotionEvent.ACTION_UP, 125);
        assertEquals(List.of("touchDown", "drag", "pan 30.0", "drag", "pan -5.0", "panStop", "touchUp"), gestures);
    }

    private static void send(GestureDetector detector, int action, float x) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 200, 0);
        detector.onTouchEvent(event);
        event.recycle();
    }
}
