/*
 * Applies privacy settings to the Smaato SDK and age and gender targeting to the proxy. It bases
 * these on the legislation service's jurisdiction and vendor info, the IBA flag and the payload's
 * data-sharing flag. A single lazily made instance is shared by all Smaato adapters.
 */
package com.ixtenix.inventory.navidad.adapters.smaato;

import android.app.Activity;

import com.ixtenix.inventory.api.o7.legislation.JurisdictionZones;
import com.ixtenix.inventory.api.o7.legislation.LegislationUserData;
import com.ixtenix.inventory.api.o7.legislation.VendorInfo;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.smaato.payload.SmaatoPayloadData;
import com.smaato.sdk.core.Gender;
import com.smaato.sdk.core.SmaatoSdk;

public class SmaatoIbaConfigurator {

    private static SmaatoIbaConfigurator instance = null;

    private SmaatoIbaConfigurator() {
    }

    /**
     * The instance is created on the first call and returned on every call after that.
     */
    public static SmaatoIbaConfigurator getInstance() {
        if(instance == null) {
            instance = new SmaatoIbaConfigurator();
        }
        return instance;
    }

    public void updateGDPR(Activity activity, SmaatoPayloadData smaatoPayloadData,
                           AppServices appServices, SmaatoProxy placementRules, boolean isIba,
                           String adNetwork) {
        JurisdictionZones jurisdiction = appServices.getLegislationService().getJurisdiction();
        VendorInfo vendorInfo = appServices.getLegislationService().getVendorInfo(adNetwork);
        // Consent is true only when IBA is on and the vendor allows interest-based ads.
        setJurisdiction(jurisdiction, isIba, isConsent(isIba, appServices, adNetwork));

        // These neutral defaults are used unless IBA, vendor permission and data sharing are all
        // true.
        int age = 0;
        Gender gender = Gender.OTHER;
        if(isIba && vendorInfo.isIbaAllowed() &&
                smaatoPayloadData.isDataSharingAllowed()) {
            LegislationUserData legislationUserData = appServices.getLegislationService().getLegislationUserData(
                    adNetwork);
            String ageString = legislationUserData.getAge();
            String genderString = legislationUserData.getGender();
            // Integer.parseInt turns "25" into 25 and throws NumberFormatException for text that
            // is not a number, while a null age stays 0.
            age = ageString != null ? Integer.parseInt(ageString) : 0;
            // Only exact lowercase "m" and "f" are recognized, and any other value keeps
            // Gender.OTHER.
            if(genderString != null) {
                if(genderString.equals("m")) {
                    gender = Gender.MALE;
                }
                else if(genderString.equals("f")) {
                    gender = Gender.FEMALE;
                }
            }
        }

        // Set on every call, so targeting from an earlier load is replaced by the defaults when
        // the conditions fail.
        placementRules.setAge(age);
        placementRules.setGender(gender);

    }

    private void setJurisdiction(JurisdictionZones jurisdictionZones,
                                 boolean isIba, boolean isConsent) {
        // Only LGPD and COPPA change SDK settings, and every other zone leaves the SDK as it is.
        switch(jurisdictionZones) {
            case LGPD:
                SmaatoSdk.setLgpdConsentEnabled(isConsent);
                break;
            case COPPA:
                // COPPA is switched on exactly when IBA is off, so isIba false gives
                // setCoppa(true).
                SmaatoSdk.setCoppa(!isIba);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the vendor info again on its own, so it can also be called from outside updateGDPR.
     */
    public boolean isConsent(boolean isIba, AppServices appServices, String adNetwork) {
        VendorInfo vendorInfo = appServices.getLegislationService().getVendorInfo(adNetwork);
        return isIba && vendorInfo.isIbaAllowed();
    }
}
