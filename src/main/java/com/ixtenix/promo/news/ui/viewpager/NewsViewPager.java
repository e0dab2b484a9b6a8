/*
 * Extends ViewPager with two switches. setViewPagerSwipable blocks touch handling, and
 * setScrollDurationFactor scales how long a page change animates. The scaling works by reflecting
 * into ViewPager's private scroller and interpolator fields during construction and putting a
 * Scroller subclass in their place. If the reflection throws, scroller stays null and the factor
 * setter does nothing.
 */
package com.ixtenix.promo.news.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * The news pager: swiping can be turned off, and page changes can scroll slower.
 */
public class NewsViewPager extends ViewPager {

    private boolean swipable = true;
    private ScrollerCustomDuration scroller;

    public NewsViewPager(Context context) {
        super(context);
        initScroller();
    }

    public NewsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    /**
     * Puts a scroller of adjustable speed in place of the pager's own.
     */
    private void initScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // sInterpolator is static, hence get(null). Reusing it keeps the pager's easing curve
            // and changes only the duration.
            scroller = new ScrollerCustomDuration(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            scroller = null;
        }
    }

    public void setViewPagerSwipable(boolean swipable) {
        this.swipable = swipable;
    }

    public void setScrollDurationFactor(double factor) {
        if (scroller != null) {
            scroller.scrollFactor = factor;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When swiping is off, both methods return false, so touches pass through and the pager
        // never scrolls by hand. setCurrentItem still works.
        return swipable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipable && super.onTouchEvent(event);
    }

    private static class ScrollerCustomDuration extends Scroller {

        private double scrollFactor = 1;

        ScrollerCustomDuration(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // A factor of 3 turns a 200 ms scroll into 600 ms. The cast truncates, so a factor of
            // 0.5 on 201 ms gives 100 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
        }
    }
}
