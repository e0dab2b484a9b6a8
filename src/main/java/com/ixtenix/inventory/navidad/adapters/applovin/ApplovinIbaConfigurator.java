/*
 * Sets the AppLovin privacy flags once from the legislation service's jurisdiction and the vendor
 * info kept under "AppLovin". The configurator is a lazily created singleton whose isInitialised
 * flag turns every later setGdpr call into a no-op, so only the first caller's iba flag counts.
 */
package com.ixtenix.inventory.navidad.adapters.applovin;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.ixtenix.inventory.api.o7.legislation.JurisdictionZones;
import com.ixtenix.inventory.api.o7.legislation.VendorInfo;
import com.ixtenix.inventory.navidad.AppServices;

public class ApplovinIbaConfigurator {
    private final String AD_NETWORK_ID = "AppLovin";
    private static ApplovinIbaConfigurator instance = null;
    private boolean isInitialised = false;

    private ApplovinIbaConfigurator() {
    }

    public static ApplovinIbaConfigurator getInstance() {
        if (instance == null) {
            instance = new ApplovinIbaConfigurator();
        }
        return instance;
    }

    public void setGdpr(boolean withIba, Activity appActivity, AppServices appServices) {
        if (isInitialised)
            return;
        JurisdictionZones jurisdiction = appServices.getLegislationService().getJurisdiction();
        VendorInfo vendorInfo = appServices.getLegislationService().getVendorInfo(AD_NETWORK_ID);

        Context applicationContext = appActivity.getApplicationContext();
        // Under GDPR, consent is true only when iba is requested and the vendor allows it.
        // Otherwise consent is false and the user is marked age-restricted.
        if (jurisdiction.equals(JurisdictionZones.GDPR)) {
            if (withIba && vendorInfo.isIbaAllowed()) {
                AppLovinPrivacySettings.setHasUserConsent(true, applicationContext);
            } else {
                AppLovinPrivacySettings.setHasUserConsent(false, applicationContext);
                AppLovinPrivacySettings.setIsAgeRestrictedUser(true, applicationContext);
            }
        } else {
            // Outside GDPR, the allowed case only clears the age restriction and sets no consent
            // value; the denied case matches the GDPR one.
            if (withIba && vendorInfo.isIbaAllowed()) {
                AppLovinPrivacySettings.setIsAgeRestrictedUser(false, applicationContext);
            } else {
                AppLovinPrivacySettings.setHasUserConsent(false, applicationContext);
                AppLovinPrivacySettings.setIsAgeRestrictedUser(true, applicationContext);
            }
        }
        // Set only after the flags are written, so if a legislation lookup throws, the flag stays
        // false and the next call tries again.
        isInitialised = true;
    }
}
