/*
 * Builds endless pulsing scale animations for a view. The factor variant reads the view's current
 * scale, and the core builder plays a scaleX and a scaleY animator together in one set. Both
 * animators repeat forever, so the set never ends by itself and its owner must cancel it.
 */
package com.ixtenix.promo.news.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public final class AnimationUtil {

    /**
     * A view at scale 1.0 with factor 1.2 grows to 1.2 and returns to 1.0 in each 1500 ms cycle.
     */
    public static Animator pulseXYInfiniteAnimationWithFactor(View view, int startDelay, float factor) {
        float scaleX = view.getScaleX();
        float scaleY = view.getScaleY();
        return pulseXYInfiniteAnimation(view, startDelay, scaleX, factor * scaleX, scaleY, factor * scaleY);
    }

    protected static Animator pulseXYInfiniteAnimation(View view, int startDelay, float startScaleX, float endScaleX,
                                                       float startScaleY, float endScaleY) {
        AnimatorSet pulseViewAnimatorSet = new AnimatorSet();

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX",
                new float[] {
                        startScaleX, endScaleX, startScaleX
                });
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorX.setDuration(1500);

        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY",
                new float[] {
                        startScaleY, endScaleY, startScaleY
                });
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setDuration(1500);

        pulseViewAnimatorSet.playTogether(animatorX, animatorY);
        // The delay applies once to the whole set, before the first cycle.
        pulseViewAnimatorSet.setStartDelay(startDelay);

        return pulseViewAnimatorSet;
    }
}
