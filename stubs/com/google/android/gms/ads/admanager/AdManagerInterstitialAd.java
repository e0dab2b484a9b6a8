// Stand-in for the Google Mobile Ads SDK's Ad Manager interstitial
// (com.google.android.gms.ads.admanager.AdManagerInterstitialAd): loads at once and shows a plain
// placeholder naming the ad unit and the request's custom targeting.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.FullScreenPlaceholder;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdManagerInterstitialAd extends InterstitialAd {

    private AdManagerInterstitialAd(String label) {
        super(label);
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request, AdManagerInterstitialAdLoadCallback callback) {
        FullScreenPlaceholder.load(adUnitId, request, callback,
                new AdManagerInterstitialAd("Ad Manager interstitial " + adUnitId + " " + request.customTargeting));
    }
}
