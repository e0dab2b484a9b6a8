/*
 * Records each generated event on the dispatcher, then hands the event and a notify task back to
 * the dispatcher.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

class EventGeneratedListener implements EventGenerator.EventCallback {

    final EventDispatcher owner;

    EventGeneratedListener(EventDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onEventGenerated(JSONObject object) {
        EventDispatcher.access$31700(owner).record(object);
        // The task keeps this listener so it can reach the dispatcher later through the owner
        // field.
        EventDispatcher.access$31100(owner, object, new EventNotifyTask(this));
    }

}
