/*
 * Sets age and consent tags for AdMob requests on a RequestConfiguration.Builder and, under GDPR,
 * in an extras Bundle. It takes the jurisdiction, vendor flags and year of birth from the
 * legislation service in AppServices. One shared instance is created lazily and keeps the ad
 * network name from the first getInstance call; that name selects the vendor info and user data it
 * reads. setRequestConfigurationDefaults resets the builder to unspecified values.
 * setChildDirected and setAdContentRating then set only what their rules decide, so any value they
 * skip stays as it was before.
 */
package com.ixtenix.inventory.navidad.adapters.adx;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.ads.RequestConfiguration;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.api.o7.legislation.JurisdictionZones;
import com.ixtenix.inventory.api.o7.legislation.VendorInfo;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdxIbaConfigurator {
    final Logger LOGGER = LoggerFactory.getLogger("navidad");
    private static final int HIGH_AGE_GATE_LIMIT = 1;
    private static final int LOW_AGE_GATE_LIMIT = 0;
    private static AdxIbaConfigurator instance;
    private final String adNetwork;

    private AdxIbaConfigurator(
            String adNetwork
    ) {
        this.adNetwork = adNetwork;
    }

    /**
     * Only the first call creates the instance. Later calls return it and ignore their adNetwork
     * argument, even when it differs.
     */
    public static AdxIbaConfigurator getInstance(
            String adNetwork
    ) {
        if (instance == null) {
            instance = new AdxIbaConfigurator(adNetwork);
        }
        return instance;
    }

    /**
     * Puts the content rating and both consent tags back to their unspecified state. The later
     * setters can leave a tag untouched, so whatever is left here is what the request carries. A
     * null builder is ignored.
     */
    void setRequestConfigurationDefaults(RequestConfiguration.Builder builder) {
        if (builder == null) {
            return;
        }
        builder.setMaxAdContentRating("");
        builder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED);
        builder.setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED);
    }

    /**
     * Chooses the branch by jurisdiction. Under GDPR the decision goes to the under-age-of-consent
     * tag and to admobBundle; in every other zone it goes to the child-directed tag, and
     * admobBundle is never touched.
     */
    void setChildDirected(SharedPreferences sharedPreferences, boolean isIBAAdapter, Bundle admobBundle, RequestConfiguration.Builder builder, AppServices appServices) {

        final JurisdictionZones jurisdictionZone = appServices.getLegislationService().getJurisdiction();
        if (jurisdictionZone == JurisdictionZones.GDPR) {
            setGDPRChildDirected(sharedPreferences, appServices, builder, isIBAAdapter, admobBundle);
        } else {
            setNonGDPRChildDirected(sharedPreferences, builder, isIBAAdapter, jurisdictionZone);
        }
    }

    /**
     * Reads the placement's content rating JSON as a map from a rating letter to an inclusive
     * [minAge, maxAge] list. It then sets the first rating, in the map's iteration order, whose
     * range contains the user's age. Example: {"G":[0,12],"T":[13,17]} with age 15 sets
     * MAX_AD_CONTENT_RATING_T. A missing placement, a missing or unparsable rating, or a null
     * builder leaves the rating unchanged.
     */
    void setAdContentRating(RequestConfiguration.Builder builder, AdxPlacementData adapterPlacements, AppServices appServices) {
        if (adapterPlacements == null || adapterPlacements.getContentRating() == null) {
            return;
        }

        Map<String, List<Integer>> contentRating;
        try {
            contentRating = Util.deserializeJsonString(
                    adapterPlacements.getContentRating(),
                    Map.class
            );
        }
        catch (IOException ex) {
            LOGGER.error("Ad content rating deserialization failed.", ex);
            return;
        }

        if (contentRating == null) {
            return;
        }

        // When no year of birth is known (zero or negative), age defaults to 1, so only a range
        // that contains 1 can match. Otherwise the age is the current calendar year minus the year
        // of birth; a birth year ten years back gives age 10.
        int age = 1;
        int yearOfBirth = appServices.getLegislationService().getLegislationUserData(adNetwork).getYearOfBirth();
        if (yearOfBirth > 0) {
            age = Calendar.getInstance().get(Calendar.YEAR) - yearOfBirth;
        }

        if (builder == null) {
            return;
        }

        for (Map.Entry<String, List<Integer>> entry : contentRating.entrySet()) {
            List<Integer> ageRange = entry.getValue();
            // Both bounds are inclusive, and each list must hold at least two elements.
            if (
                    ageRange.get(0) <= age &&
                    age <= ageRange.get(1)
            ) {
                // A key other than G, PG, T or MA matches no case, so the loop goes on to the next
                // entry. The method returns as soon as a rating is set.
                switch (entry.getKey()) {
                    case "G":
                        builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G);
                        return;
                    case "PG":
                        builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_PG);
                        return;
                    case "T":
                        builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_T);
                        return;
                    case "MA":
                        builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_MA);
                        return;
                }
            }
        }
    }

    /**
     * Reads the system opt-out, IAB vendor and age-limit flags from the vendor info map, where a
     * missing key counts as false. It also reads the IBA-allowed flag and checks whether a TC
     * string is stored in preferences. The branches are tested in order and the first match
     * decides. The result is true for system opt-out, for an IAB vendor without a TC string, for
     * an under-age contextual adapter without IBA, and for a non-IAB contextual adapter once the
     * age limit is passed. It is false only for a non-IAB IBA adapter with the age limit passed
     * and IBA allowed; every other case leaves it null.
     */
    private void setGDPRChildDirected(SharedPreferences sharedPreferences, AppServices appServices, RequestConfiguration.Builder builder, boolean isIBAAdapter,
                                      Bundle admobBundle) {
        VendorInfo vendorInfo = appServices.getLegislationService().getVendorInfo(adNetwork);
        Boolean isIABVendor = isIABVendor(vendorInfo);
        Boolean isAgeLimitPassed = isAdvertisingAgeLimitPassed(vendorInfo);
        Boolean isIBAAllowed = vendorInfo.isIbaAllowed();
        Boolean isSystemOptOutFlag = isSystemOptOut(vendorInfo);
        Boolean isIabTCStringAvailable = sharedPreferences.contains("IABTCF_TCString");
        Boolean isChildDirected = null;

        LOGGER.debug("setGDPRChildDirected - isSystemOptOut - {}, isIABVendor = {} - isAgeLimitPassed = {} - isIBAAllowed = {} - isIBAAdapter = {}",
                isSystemOptOutFlag, isIABVendor, isAgeLimitPassed, isIBAAllowed, isIBAAdapter);

        // System opt-out is checked first, so it wins over every other flag.
        if (isSystemOptOutFlag) {
            LOGGER.debug("SystemOptOut");

            isChildDirected = true;
        }
        // USECASE - IAB Vendor
        // NO consent string is available in preference
        else if (isIABVendor && !isIabTCStringAvailable) {
            // With no TC string, an IAB vendor is tagged as under age whatever the age and IBA
            // flags say.
            LOGGER.debug("IAB consent string not available for IABVendor");

            isChildDirected = true;
        }
        // USECASE - AGE GATE - Under Age
        // a) Age limit not passed
        // b) Non-IBA allowed
        // c) Non-IBA adapter
        else if (!isAgeLimitPassed && !isIBAAllowed && !isIBAAdapter) {
            // An adapter that is under age and runs IBA matches the empty branch below and stays
            // null. An under-age contextual adapter with IBA allowed matches no branch at all and
            // also stays null.
            LOGGER.debug("underAge contextual adapter");

            isChildDirected = true;
        }
        // Under Age but IBA adapter
        // a) Age limit not passed
        // b) IBA adapter
        else if (!isAgeLimitPassed && isIBAAdapter) {
        }
        // Age not limited
        // Adapters (IAB & non-IAB) with NO consent
        // a) Age Limit is passed
        // b) IBA should be NOT allowed
        // c) Contextual adapter
        else if (isAgeLimitPassed &&
                !isIBAAllowed && !isIBAAdapter &&
                !isIABVendor) {
            // For a non-IAB contextual adapter past the age limit, the tag is true whether or not
            // IBA is allowed; the branch with consent below sets the same value.
            LOGGER.debug("nonIAB vendor contextual adapter with NO consent");

            isChildDirected = true;
        }
        else if (isAgeLimitPassed &&
                !isIBAAllowed && !isIBAAdapter &&
                isIABVendor) {
            // IAB vendors past the age limit never set the tag in any branch, so the decision is
            // left to the consent data in preferences.
            LOGGER.debug("IAB vendor contextual adapter with NO consent");
        }
        else if (isAgeLimitPassed &&
                !isIBAAllowed && isIBAAdapter) {
        }
        // Age not limited but NO IBA with consent
        else if(isAgeLimitPassed &&
                isIBAAllowed && !isIBAAdapter &&
                !isIABVendor) {
            LOGGER.debug("nonIAB vendor contextual adapter with consent");

            isChildDirected = true;
        }
        else if (isAgeLimitPassed &&
                isIBAAllowed && !isIBAAdapter &&
                isIABVendor) {
            LOGGER.debug("IAB vendor contextual adapter with consent");
        }
        // Age not limited and IBA allowed with consent
        else if (isAgeLimitPassed &&
                isIBAAllowed && isIBAAdapter &&
                !isIABVendor) {
            // This is the only path that sets the tag to false.
            LOGGER.debug("nonIAB vendor IBA adapter with consent");

            isChildDirected = false;
        }
        else if (isAgeLimitPassed &&
                isIBAAllowed && isIBAAdapter &&
                isIABVendor) {
            LOGGER.debug("IAB vendor IBA adapter with consent");
        }

        LOGGER.debug("tag_for_under_age_of_consent = {}", isChildDirected);

        // A null decision leaves both the bundle and the builder as they were. Setting a value
        // needs a non-null admobBundle, while the builder may be null.
        if (isChildDirected != null) {
            admobBundle.putBoolean("tag_for_under_age_of_consent", isChildDirected);
            if (builder != null) {
                builder.setTagForUnderAgeOfConsent(
                        isChildDirected ? RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE :
                                RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE
                );
            }
        }
    }

    /**
     * The child-directed tag is the inverse of isIBAAdapter, except in CCPA when a US privacy
     * string is stored, where nothing is set. Example: CCPA with no string and a contextual
     * adapter gives TRUE, and an IBA adapter outside CCPA gives FALSE.
     */
    private void setNonGDPRChildDirected(SharedPreferences sharedPreferences, RequestConfiguration.Builder builder, boolean isIBAAdapter, JurisdictionZones jurisdictionZone) {
        boolean isIabUsPrivacyStringAvailable = sharedPreferences.contains("IABUSPrivacy_String");
        Boolean isChildDirected;

        LOGGER.debug("jurisdictionZone - {}, isIabUsPrivacyStringAvailable - {}, isIbaAdapter - {}", jurisdictionZone, isIabUsPrivacyStringAvailable, isIBAAdapter);
        isChildDirected = (jurisdictionZone == JurisdictionZones.CCPA && isIabUsPrivacyStringAvailable) ? null : !isIBAAdapter;

        if (isChildDirected == null) {
            LOGGER.debug("isChildDirected flag not set (null)");
            return;
        }

        LOGGER.debug("isChildDirected = {}", isChildDirected);

        if (builder != null) {
            builder.setTagForChildDirectedTreatment(
                    isChildDirected ? RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE :
                            RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE);
        }
    }

    private boolean isIABVendor(VendorInfo vendorInfo) {
        return getBooleanValueFromVendorInfoMap(vendorInfo, "isIabVendor");
    }

    private boolean isAdvertisingAgeLimitPassed(VendorInfo vendorInfo) {
        return getBooleanValueFromVendorInfoMap(vendorInfo, "isAdvertisingAgeLimitPassed");
    }

    private boolean isSystemOptOut(VendorInfo vendorInfo) {
        return getBooleanValueFromVendorInfoMap(vendorInfo, "isSystemOptOut");
    }

    /**
     * A missing key gives false, and any stored value other than a case-insensitive "true" also
     * gives false.
     */
    private boolean getBooleanValueFromVendorInfoMap(VendorInfo vendorInfo, String key) {
        final String booleanVal = vendorInfo.getInfoMap().get(key);
        return booleanVal != null ? Boolean.parseBoolean(booleanVal) : false;
    }
}
