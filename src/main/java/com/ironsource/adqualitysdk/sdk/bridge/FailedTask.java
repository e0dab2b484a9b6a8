/*
 * Captures an EventCallbacks target, a JSON payload and three Object arguments, and replays them
 * unchanged as one onFailed call when the Action executes.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class FailedTask extends Action {
    private Object arg1;
    private Object arg2;
    private Object arg3;
    private JSONObject payload;
    private EventCallbacks target;

    FailedTask(EventCallbacks target, JSONObject payload, Object arg1, Object arg2, Object arg3) {
        this.target = target;
        this.payload = payload;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void execute() {
        target.onFailed(payload, arg1, arg2, arg3);
    }
}
