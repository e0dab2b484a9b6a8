// Stand-in for the Google Mobile Ads SDK's AdMob banner view (com.google.android.gms.ads.AdView).
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
