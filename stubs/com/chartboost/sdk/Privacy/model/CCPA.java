// Stand-in for the Chartboost SDK's CCPA consent (com.chartboost.sdk.Privacy.model.CCPA).
package com.chartboost.sdk.Privacy.model;

public class CCPA extends DataUseConsent {

    public enum CCPA_CONSENT { OPT_OUT_SALE, OPT_IN_SALE }

    public CCPA(CCPA_CONSENT consent) {
        super("us_privacy", consent);
    }
}
