// Stand-in for the Fyber Marketplace SDK's ad request (com.fyber.inneractive.sdk.external.InneractiveAdRequest).
package com.fyber.inneractive.sdk.external;

public class InneractiveAdRequest {

    final String spotId;
    /** The user data the request carries, if any. */
    public InneractiveUserConfig userParams;

    public InneractiveAdRequest(String spotId) {
        this.spotId = spotId;
    }

    public void setUserParams(InneractiveUserConfig userConfig) {
        userParams = userConfig;
    }
}
