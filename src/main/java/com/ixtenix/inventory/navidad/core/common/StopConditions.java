/*
 * Reasons a process can stop. Each reason has a hyphenated id, and convertFromBeToType() maps an
 * incoming string onto a constant.
 */
package com.ixtenix.inventory.navidad.core.common;

public enum StopConditions {
    FORCE("force"),
    STORAGE_FULL("storage-full"),
    FINITE_ITERATION("finite-iteration"),
    NO_CONFIG("no-config"),
    UNKNOWN("unknown")
    ;

    private String id;

    StopConditions(final String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Matching uses the constant name, not the id. "STORAGE_FULL" returns STORAGE_FULL, while
     * "storage-full" fails and is rethrown as IllegalStateException. A null argument makes valueOf
     * throw NullPointerException, which this catch does not handle.
     */
    public static StopConditions convertFromBeToType(String beStopConditionId) {
        try {
            return StopConditions.valueOf(beStopConditionId);
        } catch (IllegalArgumentException e) {
            throw new IllegalStateException(
                    String.format("No stopCondition registered for BE ids [beStopConditionId: %s]",
                            beStopConditionId));
        }
    }
}
