/*
 * Fixes the base ad container to MREC dimensions: an ad area of 300 and 250 and a label area of
 * 300 and 10. It adds no per-ad configuration. Its three constructors mirror Android's standard
 * view constructors, so it can be built in code or inflated from layout XML.
 */
package com.ixtenix.inventory.navidad.ads.mrec.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.util.Pair;

import com.ixtenix.inventory.navidad.ads.mrec.MrecAdAdapter;
import com.ixtenix.inventory.navidad.ads.util.adcontainer.BaseAdContainer;

public class MrecAdContainer extends BaseAdContainer<MrecAdAdapter> {

    public MrecAdContainer(Context context) {
        super(context);
    }

    public MrecAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MrecAdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Pair<Integer, Integer> getAdSize() {
        return new Pair<>(300, 250);
    }

    @Override
    protected Pair<Integer, Integer> getAdLabelSize() {
        return new Pair<>(300, 10);
    }

    @Override
    protected void configureAd(MrecAdAdapter adAdapter, RelativeLayout rootLayout) {

    }
}
