/*
 * Builds a RelativeLayout that hosts one ad view plus an ad label area, inflated from a layout and
 * hidden until shown. During construction, init sizes both inner views from the subclass's sizes.
 * setAd swaps in a new ad view, cleans up a different previously shown adapter and lets the
 * subclass configure the ad, while the container methods toggle visibility or detach it from its
 * parent.
 */
package com.ixtenix.inventory.navidad.ads.util.adcontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.util.Pair;

import com.ixtenix.inventory.navidad.R;
import com.ixtenix.inventory.navidad.ads.mrec.ui.AdContainer;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

/**
 * Creates Navidad's own ad container.
 * Creates internal ad label UI.
 * Sets ad's size.
 * Adds ad to the ad container.
 *
 * Contains abstract methods for ad label size and ad size.
 */
public abstract class BaseAdContainer<T extends AdAdapter> extends RelativeLayout implements AdContainer<T> {

    /**
     * The adapter whose view currently sits in internalAdView, kept so that it can be cleaned up
     * when a different adapter is set.
     */
    private T currentlyShowingAd;

    private RelativeLayout internalAdView;
    private FrameLayout adLabelView;

    public BaseAdContainer(Context context) {
        super(context);
        init(context);
    }

    public BaseAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseAdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.o7navidad_ad_container, this);
        // Starts hidden, so the first showContainer call is what makes it visible.
        setVisibility(View.GONE);

        internalAdView = findViewById(R.id.o7navidad_ad);
        adLabelView = findViewById(R.id.o7navidad_ad_label_container);

        // The abstract size getters run here, inside the base constructor, before any subclass
        // constructor body, so they must not rely on subclass instance fields.
        adjustViewSize(internalAdView, getAdSize());
        adjustViewSize(adLabelView, getAdLabelSize());
    }

    protected abstract Pair<Integer, Integer> getAdLabelSize();
    protected abstract Pair<Integer, Integer> getAdSize();

    @Override
    public void setAd(T adAdapter, View adView) {
        // clean the old shown ad only if it is different
        if (currentlyShowingAd != null && currentlyShowingAd != adAdapter) {
            // Setting the same adapter again skips cleanup, so its state is kept.
            currentlyShowingAd.cleanup();
        }

        // Drops any earlier ad view so the inner view holds only the new one.
        internalAdView.removeAllViews();
        internalAdView.addView(adView);
        configureAd(adAdapter, internalAdView);

        currentlyShowingAd = adAdapter;
    }

    private void adjustViewSize(View internalAdView, Pair<Integer, Integer> adSize) {
        Pair<Integer, Integer> adContainerSize = getRealSize(adSize);

        // The cast needs RelativeLayout.LayoutParams, so the inflated views must have a
        // RelativeLayout parent or this throws ClassCastException.
        LayoutParams lp = (LayoutParams) internalAdView.getLayoutParams();
        lp.width = adContainerSize.first;
        lp.height = adContainerSize.second;
        internalAdView.setLayoutParams(lp);
    }

    protected abstract void configureAd(T adAdapter, RelativeLayout internalAdView);

    @Override
    public void hideContainer() {
        setVisibility(View.GONE);
    }

    @Override
    public void showContainer() {
        setVisibility(View.VISIBLE);
        invalidate();
    }

    private Pair<Integer, Integer> getRealSize(Pair<Integer, Integer> adSize) {
        return new Pair<>(getSizeInDp(adSize.first), getSizeInDp(adSize.second));
    }

    private Integer getSizeInDp(Integer adSize) {
        // MATCH_PARENT and WRAP_CONTENT pass through unscaled. Any other value is multiplied by
        // screen density and truncated, e.g. 320 at density 2.0 gives 640 pixels and 25 at 1.5
        // gives 37.
        if (adSize == ViewGroup.LayoutParams.MATCH_PARENT || adSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return adSize;
        }

        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (adSize * density);
    }

    @Override
    public void cleanContainer() {
        removeViewFromParent(this);
    }

    protected void removeViewFromParent(View view) {
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof ViewManager) {
            // Remove the hosted view from the parent
            ((ViewManager) viewParent).removeView(view);
        }
    }
}
