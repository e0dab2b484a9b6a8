/*
 * Fixed set of ways an ad selection can end. Each way carries the lowercase hyphenated reason
 * string that getReason() returns.
 */
package com.ixtenix.inventory.navidad.core.common;

public enum AdSelectorResults {
    FINISHED_FILL("finished-fill"),
    FINISHED_NO_FILL("finished-no-fill"),
    FINISHED_TIMEOUT("finished-timeout"),
    FINISHED_FAIL("finished-fail"),
    FINISHED_INTERRUPTED("finished-interrupted"),
    NOT_FINISHED_LOADING("not-finished-loading"),
    NO_ADAPTERS("no-adapters");

    /**
     * Set once by the constructor and never reassigned.
     */
    private String reason;

    AdSelectorResults(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
