/*
 * Exposes a nullable Firebase tracking ID used for paid user acquisition.
 */
package com.ixtenix.felis.legacy

public interface PaidUserAcquisitionTracker {
    public val firebaseTrackingId: String?
}
