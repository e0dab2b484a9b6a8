/*
 * Holds the five legacy service interfaces as read-only properties, so one object carries them all
 * together.
 */
package com.ixtenix.felis.legacy

public class LegacyDependencies(
    public val countryManager: CountryManager,
    public val accountManager: AccountManager,
    public val pushNotifications: PushNotifications,
    public val paidUserAcquisitionTracker: PaidUserAcquisitionTracker,
    public val displayObstructions: DisplayObstructions
)
