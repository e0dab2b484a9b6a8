// Stand-in for the Google Mobile Ads SDK's full-screen callback
// (com.google.android.gms.ads.FullScreenContentCallback), an abstract class whose callbacks do
// nothing until overridden.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }
}
