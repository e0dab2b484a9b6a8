/*
 * Script-callable storage handlers. Each one reads positional arguments, copies script lists into
 * new JSONArray objects where the bridge expects JSON, and forwards everything to the same-named
 * method on runtime.getBridge(), returning that method's result unchanged. The argument types also
 * pick which bridge overload runs.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StorageFunctions extends BaseBridgeHandler {
    /**
     * A Class at index 0 selects the (Class, String) overload. Otherwise the value at index 0 is
     * paired with index 1, which can be a List copied into a new JSONArray, an existing JSONArray
     * passed through as is, or else a String name. The argument list needs at least two entries.
     */
    public static String setValue(BridgeContext runtime, List<Object> args) {
        if (args.get(0) instanceof Class) {
            Class type = argument(args, 0, Class.class);
            String name = argument(args, 1, String.class);
            return runtime.getBridge().setValue(type, name);
        } else {
            Object value = argument(args, 0, Object.class);
            if (args.get(1) instanceof List) {
                JSONArray listArray = new JSONArray(argument(args, 1, List.class));
                return runtime.getBridge().setValue(value, listArray);
            } else if (args.get(1) instanceof JSONArray) {
                JSONArray jsonArray = argument(args, 1, JSONArray.class);
                return runtime.getBridge().setValue(value, jsonArray);
            } else {
                String name = argument(args, 1, String.class);
                return runtime.getBridge().setValue(value, name);
            }
        }
    }

    public static String getItem(BridgeContext runtime, List<Object> args) {
        String key = argument(args, 0, String.class);
        return runtime.getBridge().getItem(key);
    }

    public static String putItem(BridgeContext runtime, List<Object> args) {
        String key = argument(args, 0, String.class);
        String value = argument(args, 1, String.class);
        return runtime.getBridge().putItem(key, value);
    }

    public static List<String> getItems(BridgeContext runtime, List<Object> args) {
        String key = argument(args, 0, String.class);
        String value = argument(args, 1, String.class);
        return runtime.getBridge().getItems(key, value);
    }

    public static int countItems(BridgeContext runtime, List<Object> args) {
        String key = argument(args, 0, String.class);
        String value = argument(args, 1, String.class);
        return runtime.getBridge().countItems(key, value);
    }

    /**
     * The element count is unboxed from the Integer at index 2 and passed to the bridge together
     * with the key and the list.
     */
    public static List<String> getItemsArray(BridgeContext runtime, List<Object> args) {
        Object key = argument(args, 0, Object.class);
        List value = argument(args, 1, List.class);
        int count = argument(args, 2, Integer.class);
        return runtime.getBridge().getItemsArray(key, value, count);
    }

    /**
     * A String at index 1 uses the single-value lookup. Any other value is read as a List and
     * copied into a JSONArray for the array overload.
     */
    public static List<String> findItems(BridgeContext runtime, List<Object> args) {
        String key = argument(args, 0, String.class);
        if (args.get(1) instanceof String) {
            String value = argument(args, 1, String.class);
            return runtime.getBridge().findItems(key, value);
        } else {
            JSONArray values = new JSONArray(argument(args, 1, List.class));
            return runtime.getBridge().findItems(key, values);
        }
    }

    /**
     * The List at index 1 is copied into a new JSONArray before the lookup; the next three
     * handlers follow the same pattern.
     */
    public static String findValue(BridgeContext runtime, List<Object> args) {
        String key = argument(args, 0, String.class);
        JSONArray value = new JSONArray(argument(args, 1, List.class));
        return runtime.getBridge().findValue(key, value);
    }

    public static boolean hasValue(BridgeContext runtime, List<Object> args) {
        String key = argument(args, 0, String.class);
        JSONArray value = new JSONArray(argument(args, 1, List.class));
        return runtime.getBridge().hasValue(key, value);
    }

    public static String setJsonValue(BridgeContext runtime, List<Object> args) {
        JSONObject key = argument(args, 0, JSONObject.class);
        JSONArray value = new JSONArray(argument(args, 1, List.class));
        return runtime.getBridge().setJsonValue(key, value);
    }

    public static String putJsonValue(BridgeContext runtime, List<Object> args) {
        String key = argument(args, 0, String.class);
        JSONArray value = new JSONArray(argument(args, 1, List.class));
        return runtime.getBridge().putJsonValue(key, value);
    }
}
