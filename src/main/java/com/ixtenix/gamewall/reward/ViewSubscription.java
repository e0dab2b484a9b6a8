/*
 * Keeps a RewardHandler's listener tied to whether a view is attached to a window. attach
 * registers a subscription on the view that sets the listener when the view attaches and clears it
 * to null when it detaches. If the view is already attached, attach sets the listener at once,
 * because no attach callback arrives until the view next attaches.
 */
package com.ixtenix.gamewall.reward;

import android.view.View;

/**
 * Keeps a listener on the reward handler while its view is attached to a window.
 */
class ViewSubscription implements View.OnAttachStateChangeListener {

    private final RewardHandler handler;
    private final RewardListener listener;

    private ViewSubscription(RewardHandler handler, RewardListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    static void attach(View target, RewardHandler handler, RewardListener listener) {
        ViewSubscription subscription = new ViewSubscription(handler, listener);
        target.addOnAttachStateChangeListener(subscription);
        if (target.isAttachedToWindow()) {
            handler.setListener(listener);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        handler.setListener(listener);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        handler.setListener(null);
    }
}
