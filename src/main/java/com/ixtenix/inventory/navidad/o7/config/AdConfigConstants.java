/*
 * Short string constants used as configuration keys (CONFIG_, ADAPTER_CONFIG_) and as query
 * parameter names (QUERY_PARAMS_). The values are not unique across the class. "i", "p" and "t"
 * each back several constants, and four adapter keys are defined as the selector and display
 * strategy keys. A key therefore only has meaning inside the object or query it is used in, and
 * editing one value can silently change every constant that shares it.
 */
package com.ixtenix.inventory.navidad.o7.config;

public class AdConfigConstants {

    public static final String CONFIG_NAVIDAD = "nAC";

    public static final String CONFIG_AD_UNITS = "aUs";
    /**
     * Shares the value "i" with CONFIG_DISPLAY_STRATEGY_ID and CONFIG_SELECTOR_ID, so these three
     * can only be told apart by the object they are looked up in.
     */
    public static final String CONFIG_AD_UNIT_ID = "i";
    /**
     * Same value "t" as CONFIG_HB_TEST_MODE.
     */
    public static final String CONFIG_AD_UNIT_TYPE = "t";
    public static final String CONFIG_DISPLAY_STRATEGY = "dS";

    public static final String CONFIG_DISPLAY_STRATEGY_ID = "i";
    public static final String CONFIG_DISPLAY_STRATEGY_ADAPTER_SHOW_TIMEOUT_S = "aSTS";

    public static final String CONFIG_SELECTOR_ID = "i";
    public static final String CONFIG_SELECTOR_TIMEOUT_S = "sTS";

    public static final String CONFIG_SELECTOR_BANNER_REFRESH_TIMEOUT_S = "bRFIS";
    public static final String CONFIG_SELECTOR_BANNER_RELOAD_TIMEOUT_S = "bRIS";
    public static final String CONFIG_SELECTOR_ADAPTER_LOAD_TIMEOUT_S = "aLTS";
    public static final String CONFIG_BANNER_RETRY_LOAD_INTERVAL_S = "bRLIS";
    public static final String CONFIG_RETRY_INTERVAL_S = "rTIS";
    public static final String CONFIG_REFRESH_INTERVAL_S = "rFIS";
    public static final String CONFIG_WATERFALL_PAUSE_S = "wPS";

    public static final String CONFIG_EXTENDED_LOAD_TIMEOUT_S = "aELTS";

    public static final String CONFIG_AD_ADAPTER_CONFIGS = "aACs";

    public static final String ADAPTER_CONFIG_AD_PROVIDER_ID = "aPI";
    public static final String ADAPTER_CONFIG_SDK_ID = "sI";
    public static final String ADAPTER_CONFIG_FACTORY_IMPL = "fI";
    public static final String ADAPTER_CONFIG_EXTERNAL = "ext";
    public static final String ADAPTER_CONFIG_SCORE = "s";
    /**
     * "p" is also the value of CONFIG_PARAMS and QUERY_PARAMS_PLATFORM.
     */
    public static final String ADAPTER_CONFIG_PLACEMENTS = "p";
    public static final String ADAPTER_CONFIG_IBA = "iBA";

    /**
     * These four adapter keys reference the selector and display strategy constants directly, so
     * an adapter entry and a selector entry use identical key strings, and changing a selector key
     * changes the matching adapter key too.
     */
    public static final String ADAPTER_CONFIG_BANNER_REFRESH_TIMEOUT_S = CONFIG_SELECTOR_BANNER_REFRESH_TIMEOUT_S;
    public static final String ADAPTER_CONFIG_BANNER_RELOAD_TIMEOUT_S = CONFIG_SELECTOR_BANNER_RELOAD_TIMEOUT_S;
    public static final String ADAPTER_CONFIG_ADAPTER_LOAD_TIMEOUT_S = CONFIG_SELECTOR_ADAPTER_LOAD_TIMEOUT_S;
    public static final String ADAPTER_CONFIG_ADAPTER_SHOW_TIMEOUT_S = CONFIG_DISPLAY_STRATEGY_ADAPTER_SHOW_TIMEOUT_S;

    public static final String ADAPTER_CONFIG_PRICE_TARGET = "pT";
    public static final String ADAPTER_CONFIG_CREATIVE_CONTENT_TYPE = "cCT";
    /**
     * Unlike the surrounding short camel-case keys, this value is a snake_case name.
     */
    public static final String ADAPTER_CONFIG_PRICE_TARGET_CUSTOM_NAME = "upr_pb";
    public static final String ADAPTER_CONFIG_ALLOW_DATA_SHARING = "aDS";

    public static final String CONFIG_PARAMS = "p";
    public static final String CONFIG_MAX_ITERATION = "mI";
    public static final String CONFIG_STOP_CONDITIONS = "sCs";

    // HB
    public static final String CONFIG_HB_TEST_MODE = "t";
    public static final String CONFIG_HB_SERVER_URL = "rSU";
    public static final String CONFIG_HB_BIDDERS = "bCs";
    public static final String CONFIG_HB_VALID_PERIOD_S = "vPs";

    public static final String CONFIG_HB_AD_REQUEST_TIMEOUT = "aRT";
    public static final String CONFIG_HB_EVENT_TRACKING_URL = "rHANU";
    public static final String CONFIG_HB_AL = "aL";
    public static final String CONFIG_HB_BIDDING_REQUEST = "bR";
    public static final String CONFIG_HB_PRICE_THRESHOLD = "kvtT";
    public static final String CONFIG_HB_OM_ENABLED = "omE";

    // ADAPTER CONFIG FILTERS
    public static final String ADAPTER_CONFIG_FILTER_LIST = "fLs";
    public static final String ADAPTER_CONFIG_FILTER_LIST_PROVIDERS = "fLPs";

    public static final String CONFIG_MAX_STORAGE_SIZE = "mSS";

    public static final String QUERY_PARAMS_AD_UNIT_ID = "aU"; //unique id string in config
    public static final String QUERY_PARAMS_AD_PROVIDER_ID = "aP"; ///unique id for provider
    public static final String QUERY_PARAMS_EVENT_ID = "eId";

    public static final String QUERY_PARAMS_APP_VERSION = "aV";

    public static final String QUERY_PARAMS_APP = "aId";
    public static final String QUERY_PARAMS_NAVIDAD_VERSION = "nALV";
    public static final String QUERY_PARAMS_PLATFORM = "p";
    public static final String QUERY_PARAMS_REPORTING_ID = "rI";
    /**
     * The ADX keys use snake_case with an "_O7" suffix rather than the short abbreviations used
     * elsewhere.
     */
    public static final String ADX_AGE_KEY = "age_O7";
    public static final String ADX_GENDER_KEY = "gender_O7";

    public static final String CONFIG_EVENT_TRACKING_EIDS = "eTEs";

    public static final String CONFIG_GRID_REALTIME_EVENT_URLS = "aTUs";

}
