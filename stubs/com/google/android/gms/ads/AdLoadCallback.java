// Stand-in for the Google Mobile Ads SDK's load callback of full-screen ads
// (com.google.android.gms.ads.AdLoadCallback).
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
