/*
 * Fills an AdMob RequestConfiguration.Builder, and for GDPR an extras Bundle, with age and consent
 * settings taken from the legislation service. setRequestConfigurationDefaults resets the rating
 * and both tags. setChildDirected then applies GDPR or non-GDPR rules depending on the
 * jurisdiction, and setAdContentRating caps the content rating by the user's age using a JSON age
 * map from the placements. Several branches leave values untouched, so the defaults must be
 * applied first, or they would overwrite what the later calls set. adNetwork keys every vendor and
 * user lookup.
 */
package com.ixtenix.inventory.navidad.adapters.admob;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.ads.RequestConfiguration;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.api.o7.legislation.JurisdictionZones;
import com.ixtenix.inventory.api.o7.legislation.VendorInfo;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.admob.placements.AdmobPlacementData;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmobIbaConfigurator {
    final Logger LOGGER = LoggerFactory.getLogger("navidad");

    /**
     * Index of the lower bound in each [min, max] age list.
     */
    private static final int LOW_AGE_GATE_LIMIT = 0;
    /**
     * Index of the upper bound; its value 1 is also used as the assumed age when no birth year is
     * known.
     */
    private static final int HIGH_AGE_GATE_LIMIT = 1;
    private final AppServices appServices;
    private final String adNetwork;

    public AdmobIbaConfigurator(AppServices appServices, String adNetwork) {
        this.appServices = appServices;
        this.adNetwork = adNetwork;
    }

    /**
     * A null builder is ignored. Tags of -1 mean unspecified to AdMob.
     */
    void setRequestConfigurationDefaults(RequestConfiguration.Builder builder) {
        if (builder == null) {
            return;
        }
        builder.setMaxAdContentRating("");
        builder.setTagForChildDirectedTreatment(-1);
        builder.setTagForUnderAgeOfConsent(-1);
    }

    /**
     * The GDPR zone sets the under-age-of-consent tag and an extras flag. Any other zone,
     * including a null one, sets only the child-directed tag and leaves extras untouched.
     */
    void setChildDirected(SharedPreferences preferences, boolean isIba, Bundle extras, RequestConfiguration.Builder requestConfigurationBuilder) {
        JurisdictionZones jurisdictionZone = appServices.getLegislationService().getJurisdiction();

        if (jurisdictionZone == JurisdictionZones.GDPR) {
            setGDPRChildDirected(preferences, isIba, requestConfigurationBuilder, extras);
        } else {
            setNonGDPRChildDirected(preferences, requestConfigurationBuilder, isIba, jurisdictionZone);
        }
    }

    void setAdContentRating(RequestConfiguration.Builder requestConfigurationBuilder, AdmobPlacementData adapterPlacements) {
        // With no placements or no rating string, the builder keeps whatever rating it already
        // has.
        if (adapterPlacements == null || adapterPlacements.getContentRating() == null) {
            return;
        }

        Map<String, List<Integer>> ageGateMap;
        try {
            // Each entry is expected to map a rating key to a two-element [min, max] age list. A
            // deserialization failure is logged and changes nothing.
            ageGateMap = Util.deserializeJsonString(adapterPlacements.getContentRating(), Map.class);
        } catch (IOException e) {
            LOGGER.error("Ad content rating deserialization failed.", e);
            return;
        }
        if(ageGateMap == null)
            return;

        String value;
        int userAge = 0;
        final int userYearOfBirth = appServices.getLegislationService().getLegislationUserData(adNetwork).getYearOfBirth();

        // A birth year of 0 or below counts as unknown, and the user is then treated as age 1.
        if (userYearOfBirth > 0) {
            final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            userAge = currentYear - userYearOfBirth;
        } else {
            userAge = HIGH_AGE_GATE_LIMIT;
        }

        // Entries are scanned in map order, and the first in-range entry with a known key sets the
        // rating and returns. In-range entries with unknown keys are skipped, and if nothing
        // matches the builder is left as is.
        for (Map.Entry<String, List<Integer>> entry : ageGateMap.entrySet()) {
            // Both bounds are inclusive: a user aged 13 matches {"T": [13, 17]} and gets rating
            // "T".
            if ((Integer) entry.getValue().get(LOW_AGE_GATE_LIMIT) <= userAge && userAge <= entry.getValue().get(HIGH_AGE_GATE_LIMIT)) {
                value = entry.getKey();
                switch (value) {
                    case "MA":
                        requestConfigurationBuilder.setMaxAdContentRating("MA");
                        return;
                    case "T":
                        requestConfigurationBuilder.setMaxAdContentRating("T");
                        return;
                    case "PG":
                        requestConfigurationBuilder.setMaxAdContentRating("PG");
                        return;
                    case "G":
                        requestConfigurationBuilder.setMaxAdContentRating("G");
                        return;
                    default:
                        break;
                }
            }
        }
    }

    private void setGDPRChildDirected(SharedPreferences preferences, boolean isIba, RequestConfiguration.Builder requestConfigurationBuilder, Bundle extras) {
        // Staying null means neither the extras flag nor the builder tag is written.
        Boolean isChildDirected = null;
        VendorInfo vendorInfo = appServices.getLegislationService().getVendorInfo(this.adNetwork);

        boolean isIABVendor = isIABVendor(vendorInfo);
        boolean isAgeLimitPassed = isAdvertisingAgeLimitPassed(vendorInfo);
        boolean isIBAAllowed = vendorInfo.isIbaAllowed();
        boolean isUnderAge = !isAgeLimitPassed;
        boolean isNonIABVendor = !isIABVendor;
        boolean isContextualAdapter = !isIba;
        boolean hasIBANoConsent = !isIBAAllowed;
        // Only the presence of the TCF consent string key is checked; its value is not read.
        boolean isIabTcfConsentStringAvailable = preferences.contains("IABTCF_TCString");
        boolean isSystemOptOut = isSystemOptOut(vendorInfo);

        LOGGER.debug("setGDPRChildDirected - isIabTcfConsentStringAvailable - {} isSystemOptOut - {}, isIABVendor = {} - isAgeLimitPassed = {} - isIBAAllowed = {} - isIBAAdapter = {}",
                     isIabTcfConsentStringAvailable, isSystemOptOut, isIABVendor, isAgeLimitPassed, isIBAAllowed, isIba);

        // The branches are tested in order and the first true one wins, so a system opt-out marks
        // the request as under age regardless of the other flags. For example, an IBA adapter for
        // an adult with IBA allowed gets false for a non-IAB vendor but stays unset for an IAB
        // vendor.
        if (isSystemOptOut) {
            LOGGER.debug("SystemOptOut");
            isChildDirected = true;
        } else if (isIABVendor && !isIabTcfConsentStringAvailable) { // has no consent
            LOGGER.debug("IAB consent string not available for IABVendor");
            isChildDirected = true;
        } else if (isUnderAge && hasIBANoConsent && isContextualAdapter) { // is contextual adapter
            LOGGER.debug("underAge contextual adapter");
            isChildDirected = true;
        } else if (isUnderAge && isIba) {
            // flag left unset
        } else if (isAgeLimitPassed && hasIBANoConsent && isContextualAdapter && isNonIABVendor) {
            LOGGER.debug("nonIAB vendor contextual adapter with NO consent");
            isChildDirected = true;
        } else if (isAgeLimitPassed && hasIBANoConsent && isContextualAdapter && isIABVendor) {
            LOGGER.debug("IAB vendor contextual adapter with NO consent");
        } else if (isAgeLimitPassed && hasIBANoConsent && isIba) {
            // flag left unset
        } else if (isAgeLimitPassed && isIBAAllowed && isContextualAdapter && isNonIABVendor) {
            LOGGER.debug("nonIAB vendor contextual adapter with consent");
            isChildDirected = true;
        } else if (isAgeLimitPassed && isIBAAllowed && isContextualAdapter && isIABVendor) {
            LOGGER.debug("IAB vendor contextual adapter with consent");
        } else if (isAgeLimitPassed && isIBAAllowed && isIba && isNonIABVendor) {
            LOGGER.debug("nonIAB vendor IBA adapter with consent");
            isChildDirected = false;
        } else if (isAgeLimitPassed && isIBAAllowed && isIba && isIABVendor) {
            LOGGER.debug("IAB vendor IBA adapter with consent");
        }

        LOGGER.debug("tag_for_under_age_of_consent = {}", isChildDirected);

        // A true result writes true to extras and tag 1; a false result writes false and tag 0.
        if(isChildDirected != null) {
            extras.putBoolean("tag_for_under_age_of_consent", isChildDirected);
            requestConfigurationBuilder.setTagForUnderAgeOfConsent(isChildDirected ? 1 : 0);
        }
    }

    private void setNonGDPRChildDirected(SharedPreferences preferences, RequestConfiguration.Builder requestConfigurationBuilder, boolean isIba, JurisdictionZones jurisdictionZone) {
        Boolean isChildDirected = null;
        // As in the GDPR case, only the presence of this key is checked.
        final boolean isIabUsPrivacyStringAvailable = preferences.contains("IABUSPrivacy_String");

        LOGGER.debug("jurisdictionZone - {}, isIabUsPrivacyStringAvailable - {}, isIbaAdapter - {}", jurisdictionZone, isIabUsPrivacyStringAvailable, isIba);

        // The tag is left unset only in the CCPA zone when the US privacy string exists. In every
        // other case contextual adapters get tag 1 and IBA adapters get tag 0.
        if (jurisdictionZone == JurisdictionZones.CCPA && isIabUsPrivacyStringAvailable) {
            //leave null for CCPA if the string is available
        } else {//otherwise
            isChildDirected = !isIba;
        }

        if (isChildDirected != null) {
            LOGGER.debug("isChildDirected = {}", isChildDirected);
            //if we know the view is child directed pass this information to Google Manager
            requestConfigurationBuilder.setTagForChildDirectedTreatment(isChildDirected ? 1 : 0);
        } else {
            LOGGER.debug("isChildDirected flag not set (null)");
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
     * A missing key reads as false, and Boolean.parseBoolean accepts only "true" in any letter
     * case as true.
     */
    private boolean getBooleanValueFromVendorInfoMap(VendorInfo vendorInfo, String infoKey) {
        String value = vendorInfo.getInfoMap().get(infoKey);
        return (value != null) ? Boolean.parseBoolean(value) : false;
    }
}
