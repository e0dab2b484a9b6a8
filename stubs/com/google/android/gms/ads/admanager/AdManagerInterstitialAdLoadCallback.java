// Stand-in for the Google Mobile Ads SDK's Ad Manager interstitial load callback
// (com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback).
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class AdManagerInterstitialAdLoadCallback extends AdLoadCallback<AdManagerInterstitialAd> {
}
