/*
 * Supplies country codes from three nullable sources plus whether an override is enabled.
 */
package com.ixtenix.felis.legacy

public interface CountryManager {
    public val countryCode: String?
    public val remoteConfigCountryCode: String?
    public val userCountryOverride: String?
    public val isCountryCodeOverrideEnabled: Boolean
}
