package com.ixtenix.inventory.navidad.core.adapters;

/**
 * Final state of one adapter's load attempt. getReason returns the hyphenated string form, e.g.
 * FINISHED_NO_FILL gives "finished-no-fill".
 */
public enum AdAdapterResults {

    /**
     * Network finished and filled.
     */
    FINISHED_FILL("finished-fill"),
    /**
     * Network finished without fill.
     */
    FINISHED_NO_FILL("finished-no-fill"),
    /**
     * Network finished and timed out.
     */
    FINISHED_TIMEOUT("finished-timeout"),
    /**
     * Network finished with a failure.
     */
    FINISHED_FAIL("finished-fail"),
    /**
     * Network is not done loading yet.
     */
    NOT_FINISHED_LOADING("not-finished-loading");

    private String reason;

    AdAdapterResults(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
