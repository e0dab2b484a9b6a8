/*
 * Applies legislation data to the MyTarget SDK through one shared instance. updateGDPR sets global
 * consent and age-restriction flags. setUserData fills a request's CustomParams with age and
 * gender. Both methods do nothing when iba is false.
 */
package com.ixtenix.inventory.navidad.adapters.mytarget;

import com.my.target.common.CustomParams;
import com.my.target.common.MyTargetPrivacy;
import com.ixtenix.inventory.api.o7.legislation.JurisdictionZones;
import com.ixtenix.inventory.api.o7.legislation.LegislationUserData;
import com.ixtenix.inventory.navidad.AppServices;

public class MytargetIbaConfigurator {

    private final String adNetwork;

    private static MytargetIbaConfigurator instance;

    private MytargetIbaConfigurator(String adNetwork) {
        this.adNetwork = adNetwork;
    }

    /**
     * The first call fixes the network id; later calls return that same instance whatever argument
     * they pass.
     */
    public static MytargetIbaConfigurator getInstance(String adNetwork) {

        if (instance == null) {
            instance = new MytargetIbaConfigurator(adNetwork);
        }

        return instance;
    }

    void updateGDPR(AppServices appServices, boolean isIba, String adNetworkName) {
        if(!isIba){
            return;
        }

        JurisdictionZones jurisdiction = appServices.getLegislationService().getJurisdiction();
        boolean isIbaAllowed = appServices.getLegislationService().getVendorInfo(adNetworkName).isIbaAllowed();
        String age = appServices.getLegislationService().getLegislationUserData(adNetworkName).getAge();
        // The flags change only in the GDPR zone, and elsewhere earlier settings stay. Consent
        // follows the vendor's isIbaAllowed, and a null age marks the user as age restricted.
        if (jurisdiction.equals(JurisdictionZones.GDPR)) {
            MyTargetPrivacy.setUserConsent(isIbaAllowed);
            MyTargetPrivacy.setUserAgeRestricted(age == null);
        }
    }

    void setUserData(AppServices appServices, boolean isIba, CustomParams customParams) {

        if(!isIba){
            return;
        }

        // Looks up data by the stored network id, not by an adapter-supplied name.
        LegislationUserData legislationUserData = appServices.getLegislationService().getLegislationUserData(adNetwork);
        String age = legislationUserData.getAge();
        String gender = legislationUserData.getGender();
        if (age != null) {
            // The age must be a decimal integer string, or parseInt throws NumberFormatException.
            customParams.setAge(Integer.parseInt(age));
        }

        // gender codes: 1 = male, 2 = female, 0 = other
        if (gender != null) {
            // Any value other than "m" or "f", such as "x", maps to code 0.
            if (gender.equals("m")) {
                customParams.setGender(1);
            } else if (gender.equals("f")) {
                customParams.setGender(2);
            } else {
                customParams.setGender(0);
            }
        }
    }
}
