package com.ixtenix.inventory.api.o7.legislation

/**
 * UNKNOWN while the age gate has not been answered.
 */
enum class AgeGateState {
    /**
     * PASSED and FAILED are the answered states; only UNKNOWN means unanswered.
     */
    PASSED,
    FAILED,
    UNKNOWN
}
