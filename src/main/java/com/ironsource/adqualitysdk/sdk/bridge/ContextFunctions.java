/*
 * Gives scripts access to the bridge's context: app identity, settings, time, activity and JSON
 * listeners, plus event reporting and dispatch. Most methods forward straight to BridgeContext,
 * its services or the app info object. reportEvent links a named script to a caller's listener
 * through ScriptCallback. dispatchEvent hands an event to the global Services event sink when one
 * is set.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

public final class ContextFunctions extends BaseOperation {

    /**
     * Four 16-bit key words for decodeString's rounds. key0 and key1 update the second char of
     * each pair, and key2 and key3 update the first.
     */
    private static char key2 = '\ud727';
    private static char key0 = '\u9b87';
    private static char key1 = '\u8a67';
    private static char key3 = '\u111a';

    /**
     * Registers the JSON in slot 1 under the name in slot 0 through the bridge's addListener. It
     * always returns null.
     */
    public static Object setJsonData(BridgeContext bridge, List<Object> args) {
        bridge.addListener((String)arg(args, 0, String.class), (JSONObject)arg(args, 1, JSONObject.class));
        return null;
    }

    /**
     * Looks up the script named in slot 0. Only if that script exists does it queue a
     * ScriptCallback that runs the script with the given listener as scope. An unknown name does
     * nothing.
     */
    public final Object reportEvent(BridgeContext bridge, List<Object> args, CallListener listener) {
        ScriptFunction callback = bridge.getScript((String)arg(args, 0, String.class));
        if (callback != null) {
            bridge.addCallback(new ScriptCallback(callback, listener, bridge));
        }
        return null;
    }

    public static Object newResultHolder(BridgeContext bridge) {
        return bridge.appInfo();
    }

    public static Object getContext(BridgeContext bridge) {
        return bridge.getContext();
    }

    public static long getTimeMillis(BridgeContext bridge) {
        return bridge.getServices().getTime();
    }

    public static JSONObject getSettings(BridgeContext bridge) {
        return bridge.getServices().getSettings();
    }

    public static Activity getActivity(BridgeContext bridge) {
        return bridge.getServices().getActivity();
    }

    public static JsBridgeHandler newJsBridgeHandler() {
        return new JsBridgeHandler();
    }

    public static String getAppId(BridgeContext bridge) {
        return bridge.appInfo().getAppId();
    }

    public static String getAppVersion(BridgeContext bridge) {
        return bridge.appInfo().getVersion();
    }

    /**
     * The tag is six chars decoded on each call and interned, so repeated calls return the same
     * String instance.
     */
    public static String getTag() {
        return decodeString("\ud6d7\u5cb2\u783e\u5fdd\u071f\ua821", TextUtils.getTrimmedLength("") + 6).intern();
    }

    public static JSONObject getDefaultSettings() {
        return ApiConfig.getInstance().getDefaultSettings();
    }

    /**
     * Slot 0 is the event name, and every later argument is passed on as the event's data list.
     * Without an event sink the event is dropped.
     */
    public final Object dispatchEvent(List<Object> args) {
        String event = arg(args, 0, String.class);
        List<Object> data = sublist(args, 1);
        Services services = Services.getInstance();
        EventSink eventSink = services.getEventSink();
        if (eventSink != null) {
            eventSink.dispatch(event, data);
        }
        return null;
    }

    // Decodes an encrypted string constant, two chars at a time, with 16 rounds.
    private static String decodeString(String encoded, int length) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String result;
        // Cipher progress lives in shared TeaCipherState fields, so decoding is serialized on its
        // lock.
        synchronized (TeaCipherState.lock) {
            char[] output = new char[chars.length];
            TeaCipherState.index = 0;
            char[] pair = new char[2];
            // Chars are taken in pairs, so the input must have an even length or reading index + 1
            // fails.
            while (TeaCipherState.index < chars.length) {
                pair[0] = chars[TeaCipherState.index];
                pair[1] = chars[TeaCipherState.index + 1];
                // The sum starts at 58224 and falls by 40503 each round. All char arithmetic wraps
                // at 16 bits, so every subtraction stays within a char.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    pair[1] -= pair[0] + sum ^ (pair[0] << 4) + key0 ^ (pair[0] >>> 5) + key1;
                    pair[0] -= pair[1] + sum ^ (pair[1] << 4) + key2 ^ (pair[1] >>> 5) + key3;
                    sum -= 40503;
                }
                output[TeaCipherState.index] = pair[0];
                output[TeaCipherState.index + 1] = pair[1];
                TeaCipherState.index += 2;
            }
            // Trims the output to the requested length.
            result = new String(output, 0, length);
        }
        return result;
    }
}
