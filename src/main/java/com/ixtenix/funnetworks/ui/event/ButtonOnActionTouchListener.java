package com.ixtenix.funnetworks.ui.event;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener for image buttons: the view is shown pressed while touched, and onRelease runs
 * when the finger is lifted inside it.
 */
public class ButtonOnActionTouchListener implements View.OnTouchListener {

    /**
     * Every event is consumed, so the view's own touch handling never runs; onRelease stands in
     * for the click.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down is what makes the later move, up and cancel events
                // arrive.
                v.setPressed(true);
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                // Coordinates are local to the view, edges included. With a view 100 wide, an up
                // at x = 120 only clears the pressed state.
                if (event.getX() >= 0 && event.getY() >= 0 && event.getX() <= v.getWidth() && event.getY() <= v.getHeight()) {
                    onRelease(v, event);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture clears the pressed state without a release.
                v.setPressed(false);
                return true;
            default:
                return true;
        }
    }

    /**
     * By default fires the view's click listener; override it to act on release some other way.
     */
    public void onRelease(View v, MotionEvent event) {
        v.performClick();
    }
}
