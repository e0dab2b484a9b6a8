/*
 * Turns ids and optional values into small JSON strings that the event classes use as their data
 * payload. Each builder creates a fresh org.json object, puts its keys and returns the object's
 * text. A JSONException is caught and logged at debug, so the caller still gets the text of
 * whatever keys were added before the failure. Many builders reuse a few base shapes, so changing
 * a base method changes every event payload built on it. One lazily created instance is shared
 * through getInstance.
 */
package com.ixtenix.inventory.navidad.core.events;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JSON Events generator.
 */


public class AdEventUtil {
    protected final Logger LOGGER = LoggerFactory.getLogger("navidad");

    /**
     * These are the key names written into the payloads. Several builders share each key, so
     * renaming one changes all of them.
     */
    private static final String ERROR_MESSAGE = "errorMessage";
    private static final String AD_SELECTOR_ID_FIELD = "adSelectorId";
    private static final String REQUEST_ID_FIELD = "requestId";
    private static final String PRELOAD_USED = "preloadUsed";
    private static final String HB_FIELD = "hb";
    private static final String KVTT = "highKvtThreshold";
    private static final String GIVE_REWARD = "give-reward";
    private static final String REVENUE_PARTNER = "revenuePartner";

    private static AdEventUtil instance;

    private AdEventUtil() {
    }

    public static AdEventUtil getInstance() {
        // The instance is created on the first call and returned on every later one.
        if (instance == null) {
            instance = new AdEventUtil();
        }
        return instance;
    }

    /**
     * Returns a fixed selection id.
     * @return The selection id.
     */
    public Long getSelectionId(){
        // The value is the same on every call, and nothing in the class changes it.
        Long res = 123456L;
        return res;
    }


    /**
     * Events
     */
    public String getAdSelectorStartedDataJson(String adSelectorId) {
        // This is the base {adSelectorId} shape, and the stopped, finished and start-failed
        // builders return exactly this.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AD_SELECTOR_ID_FIELD, adSelectorId);
        } catch (JSONException e) {
            // Only the message is logged, not the exception, and the partly filled object is still
            // returned.
            LOGGER.debug("Error parsing field.");
        }
        return jsonObject.toString();
    }

    /**
     * This is the base request shape. adSelectorId and requestId are always put, and the three
     * optional values only when they are non-null. Example: ("s1", 5L, true, null, 0.8) gives
     * adSelectorId s1, requestId 5, preloadUsed true and highKvtThreshold 0.8, with no
     * revenuePartner key.
     */
    public String getAdRequestedJsonData(String adSelectorId, Long requestId, Boolean preloadUsed, String revenuePartner, Double kvttData) {
        JSONObject jsonObject = new JSONObject();
        try {
            // In org.json, putting a null value removes the key, so a null adSelectorId or
            // requestId leaves that key out instead of writing null.
            jsonObject.put(AD_SELECTOR_ID_FIELD, adSelectorId);
            jsonObject.put(REQUEST_ID_FIELD, requestId);
            if (preloadUsed != null) {
                jsonObject.put(PRELOAD_USED, preloadUsed);
            }
            if (revenuePartner != null) {
                jsonObject.put(REVENUE_PARTNER, revenuePartner);
            }
            if (kvttData != null) {
                // A NaN or infinite kvttData makes put throw, and the catch then returns only the
                // keys already added.
                jsonObject.put(KVTT, kvttData);
            }
        } catch (JSONException e) {
            LOGGER.debug("Error parsing field.");
        }
        return jsonObject.toString();
    }
    /**
     * This short form passes null for every optional value, so only the two ids are written; the
     * filtered builder reuses it.
     */
    public String getAdRequestedJsonData(String adSelectorId, Long requestId) {
        return getAdRequestedJsonData(adSelectorId, requestId, null, null, null);
    }



    /**
     * Like the request shape, but it always puts errorMessage, which drops out when null; kvttData
     * stays optional.
     */
    public String getAdFailedJsonData(String adSelectorId, Long requestId, String errorMessage, Double kvttData) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AD_SELECTOR_ID_FIELD, adSelectorId);
            jsonObject.put(REQUEST_ID_FIELD, requestId);
            jsonObject.put(ERROR_MESSAGE, errorMessage);
            if (kvttData != null) {
                jsonObject.put(KVTT, kvttData);
            }
        } catch (JSONException e) {
            LOGGER.debug("Error parsing field.");
        }
        return jsonObject.toString();
    }

    public String getAdRequestFilteredJsonData(String adSelectorId, Long requestId) {
        return getAdRequestedJsonData(adSelectorId, requestId);
    }

    /**
     * This is the request shape with preloadUsed and revenuePartner forced to null, so only the
     * threshold can be added.
     */
    public String getAdLoadedJsonData(String adSelectorId, Long requestId, Double kvttData) {
        return getAdRequestedJsonData(adSelectorId, requestId, null, null, kvttData);
    }

    public String getAdLoadFailedJsonData(String adSelectorId, Long requestId, String errorMessage, Double kvttData) {
        return getAdFailedJsonData(adSelectorId, requestId, errorMessage, kvttData);
    }

    public String getAdSelectorStoppedJsonData(String adSelectorId) {
        return getAdSelectorStartedDataJson(adSelectorId);
    }

    public String getAdSelectorFinishedJsonData(String adSelectorId) {
        return getAdSelectorStartedDataJson(adSelectorId);
    }

    /**
     * Same keys as the failed shape, without the threshold value.
     */
    public String getAdShowFailedJsonData(String adSelectorId, Long requestId, String error) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AD_SELECTOR_ID_FIELD, adSelectorId);
            jsonObject.put(REQUEST_ID_FIELD, requestId);
            jsonObject.put(ERROR_MESSAGE, error);
        } catch (JSONException e) {
            LOGGER.debug("Error parsing field.");
        }
        return jsonObject.toString();
    }

    /**
     * This is the base {adSelectorId, requestId} shape, reused by the clicked and completed
     * builders.
     */
    public String getAdShownJsonData(String adSelectorId, Long requestId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AD_SELECTOR_ID_FIELD, adSelectorId);
            jsonObject.put(REQUEST_ID_FIELD, requestId);
        } catch (JSONException e) {
            LOGGER.debug("Error parsing field.");
        }
        return jsonObject.toString();
    }

    public String getAdClickedJsonData(String adSelectorId, Long requestId) {
        return getAdShownJsonData(adSelectorId, requestId);
    }

    public String getAdDismissedJsonData(String adSelectorId, Long requestId, Boolean giveReward) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AD_SELECTOR_ID_FIELD, adSelectorId);
            jsonObject.put(REQUEST_ID_FIELD, requestId);
            // giveReward is written under its hyphenated key only when it is non-null, and false
            // is written as false.
            if (giveReward != null) {
                jsonObject.put(GIVE_REWARD, giveReward);
            }
        } catch (JSONException e) {
            LOGGER.debug("Error parsing field.");
        }
        return jsonObject.toString();
    }

    public String getAdCompletedJsonData(String adSelectorId, Long requestId) {
        return getAdShownJsonData(adSelectorId, requestId);
    }

    public String getAdSelectorStartFailedDataJson(String adSelectorId) {
        return getAdSelectorStartedDataJson(adSelectorId);
    }

    /**
     * HB started
     */

    public String getAdPreloadRequestedJsonData(String adSelectorId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AD_SELECTOR_ID_FIELD, adSelectorId);
        } catch (JSONException e) {
            // The preload and HB builders also pass the exception to the logger, so its stack
            // trace is logged.
            LOGGER.debug("Error parsing field.", e);
        }
        return jsonObject.toString();
    }

    /**
     * Same single-key payload as the preload request.
     */
    public String getAdPreloadRequestFiltered(String adSelectorId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AD_SELECTOR_ID_FIELD, adSelectorId);
        } catch (JSONException e) {
            LOGGER.debug("Error parsing field.", e);
        }
        return jsonObject.toString();
    }

    public String getAdPreloadedJsonData(String adSelectorId, Map<String , String> adData) {

        JSONObject jsonObject = new JSONObject();
        try {
            // The string map is nested as its own object, for example {a=1} becomes "hb":{"a":"1"}
            // next to adSelectorId.
            jsonObject.put(HB_FIELD, new JSONObject(adData));
            jsonObject.put(AD_SELECTOR_ID_FIELD, adSelectorId);
        } catch (JSONException e) {
            LOGGER.debug("Error parsing field.", e);
        }
        return jsonObject.toString();
    }

    public String getAdPreloadFailedJsonData(String adSelectorId) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AD_SELECTOR_ID_FIELD, adSelectorId);
        } catch (JSONException e) {
            LOGGER.debug("Error parsing field.", e);
        }
        return jsonObject.toString();
    }

    /**
     * HB Loader
     */

    public String getAdHbLoadedJsonData(String adSelectorId, Long requestId, Map<String , String> adData) {
        // Same nested hb object as the preloaded builder, plus requestId.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(HB_FIELD, new JSONObject(adData));
            jsonObject.put(AD_SELECTOR_ID_FIELD, adSelectorId);
            jsonObject.put(REQUEST_ID_FIELD, requestId);
        } catch (JSONException e) {
            LOGGER.debug("Error parsing field.", e);
        }
        return jsonObject.toString();
    }


}
