/*
 * Pushes IBA, consent, age and gender settings into the InMobiSdk's static state before each load.
 * updateGDPR takes one of two branches. A non-IBA call marks the SDK as age-restricted and stops
 * there. An IBA call lifts the restriction, sends GDPR consent, and may send age and gender when
 * the payload allows data sharing. The recorded IBA status is static, and adapters read it for
 * their filter contexts.
 */
package com.ixtenix.inventory.navidad.adapters.inmobi;

import com.inmobi.sdk.InMobiSdk;
import com.ixtenix.inventory.api.o7.legislation.JurisdictionZones;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.inmobi.payload.InmobiPayloadData;
import com.ixtenix.inventory.navidad.core.adapters.AdapterIbaStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class InmobiIbaConfigurator {
    /**
     * The singleton is created lazily without synchronisation, and the adNetwork from the first
     * call is kept for all later callers.
     */
    private static InmobiIbaConfigurator instance;
    private final String adNetwork;

    /**
     * A non-IBA call changes this only from IBA_NOT_SET to IBA_SET_TO_FALSE. For example, an IBA
     * call followed by a non-IBA call leaves it at IBA_SET_TO_TRUE.
     */
    private static AdapterIbaStatus inMobiSetToIBA = AdapterIbaStatus.IBA_NOT_SET;

    private InmobiIbaConfigurator(String adNetwork) {
        this.adNetwork = adNetwork;
    }

    public static InmobiIbaConfigurator getInstance(String adNetwork) {
        if (instance == null) {
            instance = new InmobiIbaConfigurator(adNetwork);

        }
        return instance;
    }

    public void updateGDPR(AppServices appServices, boolean isIBA, String adNetworkName, InmobiPayloadData payloadData) {

        if (!isIBA) {
            InMobiSdk.setIsAgeRestricted(true);
            if (AdapterIbaStatus.IBA_NOT_SET.equals(inMobiSetToIBA)) {
                inMobiSetToIBA = AdapterIbaStatus.IBA_SET_TO_FALSE;
            }
            return;
        } else {
            InMobiSdk.setIsAgeRestricted(false);
            inMobiSetToIBA = AdapterIbaStatus.IBA_SET_TO_TRUE;
        }

        // Reached only on the IBA branch, so non-IBA loads send no consent object.
        JSONObject consentObject = getConsentObject(appServices, adNetworkName);
        InMobiSdk.updateGDPRConsent(consentObject);

        // Age and gender are sent only when the payload allows data sharing.
        if (payloadData.isDataSharingAllowed()) {
            setAgeAndGender(appServices, isIBA);
        }

    }

    private JSONObject getConsentObject(AppServices appServices, String adNetworkName) {
        JurisdictionZones jurisdiction = appServices.getLegislationService().getJurisdiction();

        boolean ibaEnabledForNetwork = appServices.getLegislationService()
                .getVendorInfo(adNetworkName).isIbaAllowed();

        JSONObject consent = new JSONObject();

        // Outside the GDPR zone an empty JSON object is returned and sent.
        if (JurisdictionZones.GDPR.equals(jurisdiction)) {
            try {
                // "gdpr" is sent as the string "1", while consent availability is the vendor's IBA
                // permission as a boolean.
                consent.put("gdpr", "1");
                consent.put("gdpr_consent_available", ibaEnabledForNetwork);
            } catch (JSONException e) {
                // On a JSONException the trace is printed, and the object is returned with
                // whatever keys were already put.
                e.printStackTrace();
            }
        }

        return consent;
    }

    private void setAgeAndGender(AppServices appServices, boolean isIba) {
        if (!isIba) {
            return;
        }

        // Age is handled before gender, and each is set only when it maps to a non-null value.
        InMobiSdk.AgeGroup inmobiAgeGroup = getInmobiAgeGroup(appServices);
        if (inmobiAgeGroup != null) {
            InMobiSdk.setAgeGroup(inmobiAgeGroup);
        }

        InMobiSdk.Gender inmobiGender = getInmobiGender(appServices);
        if (inmobiGender != null) {
            InMobiSdk.setGender(inmobiGender);
        }
    }

    private InMobiSdk.Gender getInmobiGender(AppServices appServices) {
        String gender = appServices.getLegislationService()
                .getLegislationUserData(adNetwork)
                .getGender();

        if (gender != null) {
            // Only the exact lowercase values "m" and "f" are recognised. Anything else returns
            // null, and no gender is set.
            if (gender.equals("m")) {
                return InMobiSdk.Gender.MALE;
            } else if (gender.equals("f")) {
                return InMobiSdk.Gender.FEMALE;
            }
        }
        return null;
    }

    private InMobiSdk.AgeGroup getInmobiAgeGroup(AppServices appServices) {
        String userAge = appServices.getLegislationService()
                .getLegislationUserData(adNetwork)
                .getAge();

        if (userAge != null) {
            // A non-numeric age throws NumberFormatException. The exact age is set before its
            // group is chosen.
            int age = Integer.parseInt(userAge);
            InMobiSdk.setAge(age);

            // The upper bounds are inclusive. For example, 24 gives BETWEEN_18_AND_24, 25 gives
            // BETWEEN_25_AND_29, 65 gives BETWEEN_55_AND_65, and 66 gives ABOVE_65.
            if (18 > age) {
                return InMobiSdk.AgeGroup.BELOW_18;
            } else if (age <= 24) {
                return InMobiSdk.AgeGroup.BETWEEN_18_AND_24;
            } else if (age <= 29) {
                return InMobiSdk.AgeGroup.BETWEEN_25_AND_29;
            } else if (age <= 34) {
                return InMobiSdk.AgeGroup.BETWEEN_30_AND_34;
            } else if (age <= 44) {
                return InMobiSdk.AgeGroup.BETWEEN_35_AND_44;
            } else if (age <= 54) {
                return InMobiSdk.AgeGroup.BETWEEN_45_AND_54;
            } else if (age <= 65) {
                return InMobiSdk.AgeGroup.BETWEEN_55_AND_65;
            } else {
                return InMobiSdk.AgeGroup.ABOVE_65;
            }
        }

        return null;
    }

    public AdapterIbaStatus getIbaStatus() {
        return inMobiSetToIBA;
    }

}
