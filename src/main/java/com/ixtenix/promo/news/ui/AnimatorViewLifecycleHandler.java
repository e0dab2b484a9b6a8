/*
 * Runs an animator only while a view is attached to a window, starting it on attach and cancelling
 * it on detach. start registers the listener and, for a view that is already attached, starts the
 * animator at once because no attach callback will come.
 */
package com.ixtenix.promo.news.ui;

import android.animation.Animator;
import android.view.View;

class AnimatorViewLifecycleHandler implements View.OnAttachStateChangeListener {
    private final Animator animator;

    private AnimatorViewLifecycleHandler(Animator animator) {
        this.animator = animator;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        animator.start();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        animator.cancel();
    }

    public static void start(View view, Animator animator) {
        AnimatorViewLifecycleHandler lifecycleHandler =
                new AnimatorViewLifecycleHandler(animator);
        view.addOnAttachStateChangeListener(lifecycleHandler);
        if (view.isAttachedToWindow()) {
            lifecycleHandler.onViewAttachedToWindow(view);
        }
    }
}
