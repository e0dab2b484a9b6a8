/*
 * Admits an adapter only when the user's age for its provider network falls inside a configured
 * range. The range comes from the "CUSTOM_AGE_FILTER" entry of the settings map. The rejection
 * reason is stored in a field, so getFilterReason describes the most recent call to isFiltered
 * that returned true.
 */
package com.ixtenix.inventory.navidad.core.adapters.filters;

import com.ixtenix.inventory.api.o7.legislation.LegislationUserData;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.AdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

import java.util.Map;
import java.util.Objects;

public class CustomAgeFilter implements AdapterFilter {

    private final AppServices appServices;
    /**
     * Outer key selects the filter, and the inner map holds the "MIN_AGE" and "MAX_AGE" strings.
     * It is not null-checked here, so a null map throws inside isFiltered.
     */
    private Map<String, Map<String, String>> customAgeSettings;
    /**
     * Null until the first rejection, and not reset when a later call passes, so it can still hold
     * an older reason.
     */
    private String reason;
    private static final String REJECTED_NO_AGE_LIMIT_SET = "no-age-limit-set";
    private static final String REJECTED_OVER_MAX_AGE_LIMIT = "over-max-age-limit";
    private static final String REJECTED_BELOW_MIN_AGE_LIMIT = "below-min-age-limit";
    private static final String AGE_NOT_KNOWN = "age-not-known";

    public CustomAgeFilter(AppServices appServices, Map<String, Map<String, String>> customAgeSettings) {
        this.appServices = appServices;
        this.customAgeSettings = customAgeSettings;
    }

    @Override
    public boolean isFiltered(AdapterFilterContext adapterFilterContext) {
        LegislationUserData legislationUserData = appServices.getLegislationService().getLegislationUserData(adapterFilterContext.getProviderNetwork());
        Map<String, String> customSettings = customAgeSettings.get("CUSTOM_AGE_FILTER");

        // Bounds default to the full int range, so a missing MIN_AGE or MAX_AGE key leaves that
        // side effectively open.
        Integer minAgeLimit = Integer.MIN_VALUE;
        Integer maxAgeLimit = Integer.MAX_VALUE;

        if (legislationUserData != null && legislationUserData.getAge() != null) {
            // The age is a String, and parseInt throws NumberFormatException if it is not numeric.
            // The same applies to the limit values below.
            Integer assignedAge = Integer.parseInt(legislationUserData.getAge());

            if (isNotNullOrEmptyMap(customSettings)) {
                if (customSettings.containsKey("MIN_AGE")) {
                    // requireNonNull throws if the key is present but mapped to null, instead of
                    // falling back to the default bound.
                    minAgeLimit = Integer.parseInt(Objects.requireNonNull(customSettings.get("MIN_AGE")));
                }
                if (customSettings.containsKey("MAX_AGE")) {
                    maxAgeLimit = Integer.parseInt(Objects.requireNonNull(customSettings.get("MAX_AGE")));
                }

                if (assignedAge < minAgeLimit) {
                    reason = REJECTED_BELOW_MIN_AGE_LIMIT;
                    return true;
                }
                // The max bound is exclusive. With MIN_AGE 13 and MAX_AGE 18, age 12 is rejected
                // below min, 13 through 17 pass, and 18 is rejected over max.
                if (assignedAge >= maxAgeLimit) {
                    reason = REJECTED_OVER_MAX_AGE_LIMIT;
                    return true;
                }

                // At or above min age limit and below max age limit
                return false;

            } else {
                // A missing or empty settings entry rejects everyone with a known age.
                reason = REJECTED_NO_AGE_LIMIT_SET;
                return true;
            }
        }
        else {
            // A null user data object or a null age always rejects.
            reason = AGE_NOT_KNOWN;
            return true;
        }
    }

    public static boolean isNotNullOrEmptyMap(Map<String, String> map) {
        return (map != null && !map.isEmpty());
    }

    // Use only for testing
    public void setNewCustomAgeSettingsForTesting(Map<String, Map<String, String>> customAgeSettings) {
        // clear empties the map passed to the constructor in place, so any other holder of that
        // map sees it emptied. The field then points at the new map.
        this.customAgeSettings.clear();
        this.customAgeSettings = customAgeSettings;
    }

    @Override
    public AdapterFilters getAdapterFilterType() {
        return AdapterFilters.CUSTOM_AGE_FILTER;
    }

    @Override
    public String getFilterReason() {
        return reason;
    }
}
