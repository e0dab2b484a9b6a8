// Stand-in for the Chartboost SDK's COPPA flag (com.chartboost.sdk.Privacy.model.COPPA): whether the
// user is a child.
package com.chartboost.sdk.Privacy.model;

public class COPPA extends DataUseConsent {

    public COPPA(boolean isChildDirected) {
        super("coppa", isChildDirected);
    }
}
