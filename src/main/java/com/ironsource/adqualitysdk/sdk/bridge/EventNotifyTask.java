/*
 * When run, calls back into the dispatcher that owns the given listener, reaching it through the
 * listener's owner field.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class EventNotifyTask extends BaseTask {

    private EventGeneratedListener listener;

    EventNotifyTask(EventGeneratedListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void runTask() {
        EventDispatcher.access$30900(listener.owner);
    }
}
