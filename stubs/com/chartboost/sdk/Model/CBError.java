// Stand-in for the Chartboost SDK's error kinds (com.chartboost.sdk.Model.CBError).
package com.chartboost.sdk.Model;

public final class CBError {

    public enum CBImpressionError { INTERNAL, INTERNET_UNAVAILABLE, NETWORK_FAILURE, NO_AD_FOUND, VIDEO_UNAVAILABLE, ASSET_MISSING }

    public enum CBClickError { INTERNAL, URI_INVALID, URI_UNRECOGNIZED }

    private CBError() {
    }
}
