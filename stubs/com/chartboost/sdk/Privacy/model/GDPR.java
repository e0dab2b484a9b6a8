// Stand-in for the Chartboost SDK's GDPR consent (com.chartboost.sdk.Privacy.model.GDPR).
package com.chartboost.sdk.Privacy.model;

public class GDPR extends DataUseConsent {

    public enum GDPR_CONSENT { NON_BEHAVIORAL, BEHAVIORAL }

    public GDPR(GDPR_CONSENT consent) {
        super("gdpr", consent);
    }
}
