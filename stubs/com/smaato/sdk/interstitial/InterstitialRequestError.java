// Stand-in for the Smaato SDK's interstitial request error (com.smaato.sdk.interstitial.InterstitialRequestError).
package com.smaato.sdk.interstitial;

public class InterstitialRequestError {
    private final InterstitialError interstitialError;

    public InterstitialRequestError(InterstitialError interstitialError) {
        this.interstitialError = interstitialError;
    }

    public InterstitialError getInterstitialError() {
        return interstitialError;
    }
}
