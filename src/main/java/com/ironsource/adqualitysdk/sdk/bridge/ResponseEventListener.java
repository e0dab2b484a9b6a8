/*
 * Records each generated event on the dispatcher, then sends it to an endpoint chosen through the
 * dispatcher. It passes a ResponseCallback, whose result handling uses this listener's array
 * (logged on success) and list (keys removed on success).
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ResponseEventListener implements EventGenerator.EventCallback {

    final EventDispatcher owner;
    final JSONArray array;
    final List list;
    final Callback callback;

    ResponseEventListener(EventDispatcher owner, JSONArray array, List list, Callback callback) {
        this.owner = owner;
        this.array = array;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void onEventGenerated(JSONObject object) {
        EventDispatcher.access$31700(owner).record(object);

        // The endpoint is looked up from one dispatcher object using another dispatcher value,
        // then the send goes through a third dispatcher object.
        EventDispatcher.access$28700(owner).send(EventDispatcher.access$29600(owner).getEndpoint(EventDispatcher.access$30200(owner)), object, new ResponseCallback(this));
    }
}
