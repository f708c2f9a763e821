package framework;

import android.view.MotionEvent;

import input.GestureDetector;

/**
 * Hands the engine's touch events on to the input processor.
 */
public class Input {
    private GestureDetector processor;

    public void setInputProcessor(GestureDetector processor) {
        this.processor = processor;
    }

    public void onTouchEvent(MotionEvent event) {
        if (processor != null) {
            processor.onTouchEvent(event);
        }
    }
}
