/*
 * Stand-in for the ironSource AdQuality SDK ad listener (not served by any registry here).
 */
package com.ironsource.adqualitysdk.sdk;

public interface ISAdQualityAdListener {
    void adDisplayed(String adNetwork, ISAdQualityAdType adType);

    void adClosed(String adNetwork, ISAdQualityAdType adType);
}
