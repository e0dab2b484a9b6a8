// Stand-in for the Google Mobile Ads SDK's mediation adapter response
// (com.google.android.gms.ads.AdapterResponseInfo).
package com.google.android.gms.ads;

public final class AdapterResponseInfo {

    private final AdError adError;

    public AdapterResponseInfo(AdError adError) {
        this.adError = adError;
    }

    public AdError getAdError() {
        return adError;
    }
}
