// Stand-in for the Mintegral SDK's native campaign (com.mbridge.msdk.out.Campaign): a placeholder
// offer named after its unit, with no icon to fetch.
package com.mbridge.msdk.out;

public class Campaign {

    private final String unitId;

    Campaign(String unitId) {
        this.unitId = unitId;
    }

    public String getAppName() {
        return "Mintegral " + unitId;
    }

    public String getAppDesc() {
        return "Mintegral native ad";
    }

    public String getAdCall() {
        return "Install";
    }

    public String getIconUrl() {
        return null;
    }
}
