/*
 * Banner container with fixed sizes: the ad view wraps its content in width and has a height of
 * 50, and the label is 320 by 10. configureAd then applies the adapter's reported banner size to
 * the ad view's layout params through the shared size adjuster.
 */
package com.ixtenix.inventory.navidad.ads.banners.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.util.Pair;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.ads.util.adcontainer.BaseAdContainer;

public class BannerAdContainer extends BaseAdContainer<BannerAdAdapter> {

    public BannerAdContainer(Context context) {
        super(context);
    }

    public BannerAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerAdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void configureAd(BannerAdAdapter adapter, RelativeLayout adView) {
        // Same adjustment as the adjustable container: the banner size the adapter reports for
        // this context is applied to the ad view's current layout params.
        BannerAdSizeAdjuster
                .getInstance()
                .adjustSize(getContext(), adView.getLayoutParams(), adapter.getBannerAdSize(getContext()));
    }

    @Override
    protected Pair<Integer, Integer> getAdSize() {
        return new Pair<>(ViewGroup.LayoutParams.WRAP_CONTENT, 50);
    }

    @Override
    protected Pair<Integer, Integer> getAdLabelSize() {
        // Unlike the adjustable container, both label dimensions are fixed numbers rather than
        // WRAP_CONTENT.
        return new Pair<>(320, 10);
    }

}
