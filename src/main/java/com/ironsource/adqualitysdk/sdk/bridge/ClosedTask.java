/*
 * Captures an EventCallbacks target, a JSON payload and two Object arguments, and replays them as
 * one onClosed call when the Action executes.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class ClosedTask extends Action {
    private Object arg1;
    private Object arg2;
    private JSONObject payload;
    private EventCallbacks target;

    ClosedTask(EventCallbacks target, JSONObject payload, Object arg1, Object arg2) {
        this.target = target;
        this.payload = payload;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void execute() {
        target.onClosed(payload, arg1, arg2);
    }
}
