package com.ixtenix.inventory.renderer.view.click;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Reports a tap, and not a swipe, as a click: the finger must go up near where it went down.
 */
public abstract class OnClickNoSwipeListenerImpl implements View.OnTouchListener {
    private float downX;
    private float downY;

    public abstract void onClicked();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Returning true on down is what makes the view deliver the matching up.
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                // Slop is in pixels for this screen; with a slop of 24, a 30 px move on either
                // axis is a swipe, not a click.
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    onClicked();
                }
                return true;
            // Cancel and move end nothing here, so a cancelled touch never clicks.
            default:
                return false;
        }
    }
}
