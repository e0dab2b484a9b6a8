// Stand-in for the Google Mobile Ads SDK's Ad Manager banner view
// (com.google.android.gms.ads.admanager.AdManagerAdView): shows the first of its sizes.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

/**
 * Only the first size is ever shown, unlike the SDK, where the served ad may take any listed size.
 */
public final class AdManagerAdView extends BaseAdView {

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        setAdSize(adSizes[0]);
    }
}
