/*
 * Gives scripts JSON operations backed by the bridge's services, namely merging, copying and
 * validating, along with get and set for the bridge's own JSON data. Optional flags default to
 * true when omitted.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

import org.json.JSONObject;

public final class JsonFunctions extends BaseOperation {

    /**
     * Merges the object in slot 1 into the one in slot 0 in place, so the return value is always
     * null. Existing keys are overwritten unless slot 2 is false.
     */
    public static JSONObject mergeJson(BridgeContext bridge, List<Object> args) {
        boolean overwrite = true;
        JSONObject json = (JSONObject)arg(args, 0, JSONObject.class);
        JSONObject from = (JSONObject)arg(args, 1, JSONObject.class);
        if (args.size() > 2) {
            overwrite = arg(args, 2, Boolean.class);
        }
        bridge.getServices().setJson(json, from, overwrite);
        return null;
    }

    /**
     * Copies deeply unless slot 1 is false.
     */
    public static JSONObject copyJson(BridgeContext bridge, List<Object> args) {
        boolean deep = true;
        JSONObject json = (JSONObject)arg(args, 0, JSONObject.class);
        if (args.size() > 1) {
            deep = arg(args, 1, Boolean.class);
        }
        return bridge.getServices().copy(json, deep);
    }

    public static boolean isJsonValid(BridgeContext bridge, List<Object> args) {
        JSONObject json = (JSONObject)arg(args, 0, JSONObject.class);
        return bridge.getServices().isValid(json);
    }

    public static JSONObject getJsonData(BridgeContext bridge) {
        return bridge.getJsonData();
    }

    public static Object setJsonData(BridgeContext bridge, List<Object> args) {
        bridge.setJsonData((JSONObject)arg(args, 0, JSONObject.class));
        return null;
    }
}
