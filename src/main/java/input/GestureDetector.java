/*
 * Turns single-pointer MotionEvents into listener calls: down reports touchDown, and moves report
 * nothing until the pointer leaves a TAP_SQUARE-pixel square around the down point, then drag and
 * pan on every move. Up reports panStop after panning or tap otherwise, then touchUp. Only the
 * first pointer is read, and zoom, pinch and reset are never called from here.
 */
package input;

import android.view.MotionEvent;

import math.Vector2;

/**
 * Turns touch events into gestures: a press that stays inside a small square is a tap, one that
 * leaves it pans.
 */
public class GestureDetector {
    public interface GestureListener {
        boolean touchDown(float x, float y, int pointer);

        boolean tap(float x, float y);

        boolean touchUp(float x, float y, int pointer, int button);

        boolean drag(float x, float y, int pointer, int button);

        boolean panStop(float x, float y, int pointer, int button);

        boolean pan(float x, float y, float deltaX, float deltaY);

        boolean zoom(float originalDistance, float currentDistance);

        boolean pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer, Vector2 firstPointer, Vector2 secondPointer);

        void reset();
    }

    public static final float TAP_SQUARE = 20f;

    private final GestureListener listener;
    private float downX, downY, lastX, lastY;
    private boolean panning;

    public GestureDetector(GestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int pointer = event.getPointerId(0);
        // Deltas come from the previous event of any kind, including moves ignored inside the
        // square: down at 100, move to 110, move to 130 pans by 20.
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        lastX = x;
        lastY = y;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                panning = false;
                return listener.touchDown(x, y, pointer);
            case MotionEvent.ACTION_MOVE:
                // Once panning has started it continues even if the pointer comes back inside the
                // square.
                if (!panning && Math.abs(x - downX) <= TAP_SQUARE && Math.abs(y - downY) <= TAP_SQUARE) {
                    return false;
                }
                panning = true;
                listener.drag(x, y, pointer, 0);
                return listener.pan(x, y, deltaX, deltaY);
            case MotionEvent.ACTION_UP:
                // The result comes from panStop or tap; touchUp's result is ignored.
                boolean handled = panning ? listener.panStop(x, y, pointer, 0) : listener.tap(x, y);
                listener.touchUp(x, y, pointer, 0);
                return handled;
            default:
                return false;
        }
    }
}
