/*
 * Banner ad container whose ad view and label both wrap their content. The three overrides of the
 * base container supply those sizes. configureAd then hands the ad view's current layout params
 * and the adapter's banner size, resolved for this view's context, to the shared
 * BannerAdSizeAdjuster instance.
 */
package com.ixtenix.inventory.navidad.ads.banners.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.util.Pair;

import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.ads.util.adcontainer.BaseAdContainer;

public class AdjustableBannerAdContainer extends BaseAdContainer<BannerAdAdapter> {

    public AdjustableBannerAdContainer(Context context) {
        super(context);
    }

    public AdjustableBannerAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustableBannerAdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Pair<Integer, Integer> getAdSize() {
        return new Pair<>(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected Pair<Integer, Integer> getAdLabelSize() {
        return new Pair<>(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void configureAd(BannerAdAdapter adapter, RelativeLayout adView) {
        // The final ad view size comes from what the adapter reports, not from the WRAP_CONTENT
        // values above, so one container fits banners of any size.
        BannerAdSizeAdjuster
                .getInstance()
                .adjustSize(getContext(), adView.getLayoutParams(), adapter.getBannerAdSize(getContext()));
    }

}
