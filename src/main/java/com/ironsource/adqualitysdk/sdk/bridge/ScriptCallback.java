/*
 * Adapts a script function to the JsonCallback interface so the bridge can invoke it with an
 * action name and JSON payload. The function runs with the stored listener as scope and the stored
 * bridge.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

final class ScriptCallback
implements JsonCallback {
    private ScriptFunction function;
    private CallListener scope;
    private BridgeContext bridge;

    ScriptCallback(ScriptFunction function, CallListener scope, BridgeContext bridge) {
        this.function = function;
        this.scope = scope;
        this.bridge = bridge;
    }

    @Override
    public final JSONObject call(String action, JSONObject jsonObject) {
        // The script receives exactly two arguments, the action and the JSON. Its result value is
        // cast to JSONObject, so a script returning any other non-null type fails with
        // ClassCastException.
        List<Object> args = Arrays.asList(new Object[]{action, jsonObject});
        Object result = this.function.invoke(this.scope, this.bridge, args).getValue();
        return (JSONObject)result;
    }
}
