// Stand-in for the Fyber Marketplace SDK's unit controller type (com.fyber.inneractive.sdk.external.InneractiveUnitController).
package com.fyber.inneractive.sdk.external;

public interface InneractiveUnitController {

    /** Why an ad could not be displayed. */
    class AdDisplayError extends Exception {
    }
}
