/*
 * Delivers one JSON object to each listener in a list, in list order, when the task runs.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

import org.json.JSONObject;

final class EventDispatchTask extends BaseTask {

    private List listeners;
    private JSONObject object;

    EventDispatchTask(List listeners, JSONObject object) {
        super();
        this.listeners = listeners;
        this.object = object;
    }

    @Override
    public final void runTask() {
        // The unchecked cast means an element that is not an EventListener throws
        // ClassCastException, as does any listener exception, and either one stops delivery to
        // later listeners.
        for (EventListener listener : (List<EventListener>) listeners) {
            listener.onEventReceived(object);
        }
    }

}
