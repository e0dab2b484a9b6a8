// Stand-in for the Fyber Marketplace SDK's spot manager (com.fyber.inneractive.sdk.external.InneractiveAdSpotManager).
package com.fyber.inneractive.sdk.external;

public final class InneractiveAdSpotManager {

    private static final InneractiveAdSpotManager instance = new InneractiveAdSpotManager();

    private InneractiveAdSpotManager() {
    }

    public static InneractiveAdSpotManager get() {
        return instance;
    }

    public InneractiveAdSpot createSpot() {
        return new InneractiveAdSpot();
    }
}
