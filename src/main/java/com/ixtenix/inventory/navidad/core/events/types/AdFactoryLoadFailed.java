/*
 * Wraps a caught exception into an event with fixed ids; GROUP_ID holds the same text as
 * AdEventGroupIds.SPECIAL. sendErrorEvent builds the event and hands it to the analytics service
 * from AppServices.
 */
package com.ixtenix.inventory.navidad.core.events.types;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.navidad.AppServices;

import org.json.JSONException;
import org.json.JSONObject;

public class AdFactoryLoadFailed extends AdEvent {

    private static final String EVENT_ID = "navidad-factory-not-loaded";
    private static final String GROUP_ID = "navidad-special";

    public AdFactoryLoadFailed(String unitId, String tag, String data) {
        super(EVENT_ID, GROUP_ID, unitId, null, null, null, tag, data, null, true);
    }

    public static void sendErrorEvent(AppServices appServices, Exception ex, String unitId) {
        // The method does nothing when the services object or its analytics service is null, so
        // callers need no check.
        if (appServices != null && appServices.getAnalyticsService() != null) {
            // The exception's simple class name goes in the tag position, and its message becomes
            // {"message": ...}; a null message yields {} because org.json drops null values.
            AdFactoryLoadFailed event = new AdFactoryLoadFailed(unitId, ex.getClass().getSimpleName(), convertToJson(ex.getMessage()));
            appServices.getAnalyticsService().sendAdEvent(event);
        }
    }

    private static String convertToJson(String message) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}
