/*
 * Turns FreeWheel ad instances and events into JSON strings and sends them to the player host.
 * onAdEvent stores the ad in currentAd and sends an ad event that includes any error message. The
 * tracker is built with a callback that rebuilds JSON from that same stored ad and sends it as an
 * ad update, so both paths depend on currentAd. onAdStopped sends only the base fields.
 * stateChangeParams builds a string map with the same type as the extra fields that buildAdJson
 * merges in.
 */
package com.longtailvideo.jwplayer.freewheel;

import com.longtailvideo.jwplayer.core.a.a.Listeners;
import com.longtailvideo.jwplayer.core.a.b.AdStateEvent;
import com.longtailvideo.jwplayer.core.a.b.MediaEvent;
import com.longtailvideo.jwplayer.core.AdPlayerHost;
import com.longtailvideo.jwplayer.b.AdStateTracker;
import com.longtailvideo.jwplayer.media.ads.AdSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tv.freewheel.ad.UniversalAdId;
import tv.freewheel.ad.interfaces.IAdInstance;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.ICreativeRendition;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.ISlot;

/**
 * Builds JSON payloads describing FreeWheel ads and forwards them to the player host.
 */
final class FwAdEventBridge {

    final AdStateTracker adTracker;
    final AdPlayerHost player;
    /**
     * Null until the first onAdEvent, so a tracker update sent before then carries only the base
     * fields.
     */
    IAdInstance currentAd = null;

    FwAdEventBridge(AdPlayerHost player, Listeners<AdStateEvent> adListeners, Listeners<MediaEvent> mediaListeners) {
        this.player = player;
        adTracker = new AdStateTracker(adListeners, mediaListeners, new Runnable() {
            @Override
            public final void run() {
                // currentAd is read each time the callback runs, not when it is created, so each
                // update reflects the most recent onAdEvent. Null extras mean an update never
                // carries an error message.
                FwAdEventBridge.this.player.sendAdUpdate(buildAdJson(currentAd, null));
            }
        });
    }

    public final void onAdEvent(IAdInstance iAdInstance, IEvent iEvent) {
        // Records the ad before sending, so later tracker updates carry this ad's fields.
        currentAd = iAdInstance;
        // When the event has no string errorInfo, the extras map is empty and the payload gets no
        // message key.
        player.sendAdEvent(buildAdJson(iAdInstance, extractErrorInfo(iEvent)));
    }

    public final void onAdStopped() {
        // A null ad produces only client plus empty tag and offset.
        player.sendAdStopped(buildAdJson(null, null));
    }

    // -------------------------------------------------------------------------
    // JSON payload assembly
    // -------------------------------------------------------------------------

    private static Map<String, String> extractErrorInfo(IEvent iEvent) {
        // The result is never null. It is empty when the event is null or has no usable error.
        Map<String, String> map = new HashMap<>();
        if (iEvent != null) {
            // Only a String value is copied. A missing key or any other type leaves the map empty.
            Object errorInfo = iEvent.getData().get("errorInfo");
            if (errorInfo instanceof String) {
                map.put("message", (String) errorInfo);
            }
        }
        return map;
    }

    static String buildAdJson(IAdInstance iAdInstance, Map<String, String> map) {
        JSONObject jSONObject = new JSONObject();
        try {
            // client, tag and offset are written for every payload, even with a null ad, so these
            // keys are always present. tag stays empty unless the ad has a slot.
            jSONObject.put("client", AdSource.FW.name());
            jSONObject.put("tag", "");
            jSONObject.put("offset", "");
            if (iAdInstance != null) {
                jSONObject.put("adsystem", "JW Player");
                if (iAdInstance != null) {
                    UniversalAdId universalAdId = iAdInstance.getUniversalAdId();
                    if (universalAdId != null) {
                        jSONObject.put("universalAdIdRegistry", universalAdId.getIdRegistry());
                        jSONObject.put("universalAdIdValue", universalAdId.getIdValue());
                    }
                    jSONObject.put("adId", iAdInstance.getAdId());
                    jSONObject.put("duration", iAdInstance.getDuration());
                    ICreativeRendition activeCreativeRendition = iAdInstance.getActiveCreativeRendition();
                    if (activeCreativeRendition != null) {
                        jSONObject.put("creativetype", activeCreativeRendition.getContentType());
                    }
                    ISlot slot = iAdInstance.getSlot();
                    if (slot != null) {
                        jSONObject.put("tag", slot.getCustomId());
                        // TEMPORAL slots are reported as "linear", and every other slot type gets
                        // an empty string.
                        String linear = slot.getSlotType() == IConstants.SlotType.TEMPORAL ? "linear" : "";
                        String adPosition;
                        // PREROLL, MIDROLL and POSTROLL map to "pre", "mid" and "post", and any
                        // other class maps to "unknown".
                        switch (slot.getSlotTimePositionClass()) {
                            case PREROLL:
                                adPosition = "pre";
                                break;
                            case MIDROLL:
                                adPosition = "mid";
                                break;
                            case POSTROLL:
                                adPosition = "post";
                                break;
                            default:
                                adPosition = "unknown";
                                break;
                        }
                        jSONObject.put("adposition", adPosition);
                        jSONObject.put("position", slot.getTimePosition());
                        jSONObject.put("linear", linear);
                        List<IAdInstance> adInstances = slot.getAdInstances();
                        if (adInstances != null) {
                            // Counts every ad instance in the slot, including this one. The key is
                            // left out when the slot returns no list.
                            jSONObject.put("podCount", adInstances.size());
                        }
                    }
                }
            }
            // Extras are written last, so an extra key with the same name as a built-in field,
            // such as "tag", overwrites it. For example, {"message": "timeout"} adds a message
            // key.
            if (map != null) {
                putAll(jSONObject, map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString();
    }

    private static void putAll(JSONObject jSONObject, Map<String, String> map) throws JSONException {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            jSONObject.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Builds a params map for an ad state-change event.
     *
     * @param oldState the previous state
     * @param newState the new state
     * @return map with oldstate/newstate keys
     */
    static Map<String, String> stateChangeParams(String oldState, String newState) {
        // Both keys are lowercase. Null states are stored as given.
        Map<String, String> map = new HashMap<>();
        map.put("oldstate", oldState);
        map.put("newstate", newState);
        return map;
    }
}
