// Stand-in for the Google Mobile Ads SDK's view ad listener (com.google.android.gms.ads.AdListener),
// an abstract class whose callbacks do nothing until overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
