/*
 * Finds the stored ad configuration and picks the entry for one ad unit enum. getAdConfig reads
 * the main config from the persistence service and keeps the result in a field. getAdConfigString
 * turns that result into a string. getAdUnitConfig maps the enum through a static name/type table
 * to an id such as "default_video" and scans the config's unit list for it. Every lookup throws
 * IllegalStateException when the persistence service is null.
 */
package com.ixtenix.inventory.navidad.o7;

import androidx.core.util.Pair;

import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.o7.config.JsonParser;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;
import com.ixtenix.inventory.navidad.o7.services.NavidadPersistenceService;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdConfigTranslator {

    /**
     * Each enum maps to a (name, type) pair, joined as "name_type" to form the id that config
     * entries are matched against; an enum missing here never matches.
     */
    private static final Map<AdUnits, Pair<String, String>> AD_UNIT_MAP = new HashMap<>();


    static {
        AD_UNIT_MAP.put(AdUnits.DEFAULT_BANNER, new Pair<>("default", "banner"));
        AD_UNIT_MAP.put(AdUnits.DEFAULT_INTERSTITIAL, new Pair<>("default", "interstitial"));
        AD_UNIT_MAP.put(AdUnits.DEFAULT_REWARDED, new Pair<>("default", "video"));
        AD_UNIT_MAP.put(AdUnits.DEFAULT_NATIVE, new Pair<>("default", "gamewall"));
        AD_UNIT_MAP.put(AdUnits.DEFAULT_SPLASH, new Pair<>("default", "splash"));

        AD_UNIT_MAP.put(AdUnits.ADJUSTABLE_BANNER, new Pair<>("adjustable", "banner"));

        AD_UNIT_MAP.put(AdUnits.TTFTV_BANNER, new Pair<>("ttftv", "banner"));
        AD_UNIT_MAP.put(AdUnits.TTFTV_INLINE_BANNER, new Pair<>("ttftv_inline", "banner"));
        AD_UNIT_MAP.put(AdUnits.TTFTV_INTERSTITIAL, new Pair<>("ttftv", "interstitial"));
        AD_UNIT_MAP.put(AdUnits.TTFTV_MREC, new Pair<>("ttftv", "mrec"));

    }

    private final Logger LOGGER = LoggerFactory.getLogger("navidad");

    protected final NavidadPersistenceService persistenceService;
    protected final JsonParser jsonParser;

    /**
     * Overwritten by every getAdConfig call, so it holds only the latest read, including a null
     * one.
     */
    private NavidAdConfig adConfig = null;

    @Inject
    public AdConfigTranslator(NavidadPersistenceService persistenceService, JsonParser jsonParser) {
        this.persistenceService = persistenceService;
        this.jsonParser = jsonParser;
    }

    public NavidAdConfig getAdConfig() {
        LOGGER.debug("getAdConfig() - Entry");

        if (persistenceService == null) {
            throw new IllegalStateException("Navidad persistence service is not defined.");
        }

        // Nothing is reused from the field: the service is queried again on every call.
        adConfig = persistenceService.getMainConfig();

        if (adConfig == null) {
            LOGGER.debug("Navidad persistence service has no configuration yet.");
        }

        LOGGER.debug("getAdConfig() - Exit");

        return adConfig;
    }

    public String getAdConfigString() {
        LOGGER.debug("getAdConfig() - Entry");
        String adConfigString = null;
        NavidAdConfig navidAdConfig = getAdConfig();

        try {
            // On IOException the stack trace is printed and null is returned; a null config is
            // passed to the serializer unchanged.
            adConfigString = Util.serializeJavaObjectAsString(navidAdConfig);
        } catch (IOException e) {
            e.printStackTrace();
        }

        LOGGER.debug("getAdConfig() - Exit");

        return adConfigString;
    }

    public <T> T parseMapToClass(Map<String, ?> map, Class<T> clzz) {
        LOGGER.debug("parseMapToClass() - Entry");
        LOGGER.debug("parseMapToClass() - Exit");

        // Conversion is left entirely to Util; the two log lines bracket no work of their own.
        return Util.parseMapToClass(map, clzz);
    }

    public NavidAdConfig.AdUnitConfig getAdUnitConfig(AdUnits adUnit) {
        NavidAdConfig adConfig = getAdConfig();

        if (adConfig == null) {
            LOGGER.debug("getAdUnitConfig() - got empty config");
            return null;
        }

        List<NavidAdConfig.AdUnitConfig> adUnitsConfig = adConfig.getAdUnits();

        // A config whose unit list is null or empty gives null, the same as a missing config.
        if (adUnitsConfig == null || adUnitsConfig.isEmpty()) {
            return null;
        }

        // For example DEFAULT_REWARDED gives ("default", "video"), and the first entry with id
        // "default_video" is returned; later entries with the same id are never reached.
        if (AD_UNIT_MAP.containsKey(adUnit)) {
            Pair<String,String> adUnitPair = AD_UNIT_MAP.get(adUnit);
            String adUnitName = adUnitPair.first;
            String adUnitType = adUnitPair.second;

            for (NavidAdConfig.AdUnitConfig adUnitConfig : adUnitsConfig) {
                if (isAdUnitConfigValid(adUnitName, adUnitType, adUnitConfig)) {
                    return adUnitConfig;
                }
            }
        }

        return null;
    }

    /**
     * Builds "name_type", e.g. "ttftv_inline" and "banner" give "ttftv_inline_banner", and
     * compares it with the entry's id; a null id yields false because equals is called on the
     * built string.
     */
    private boolean isAdUnitConfigValid(String adUnitName, String adUnitType, NavidAdConfig.AdUnitConfig adUnitConfig) {
        return String.format("%s_%s", adUnitName, adUnitType)
                .equals(adUnitConfig.getId());
    }

}
