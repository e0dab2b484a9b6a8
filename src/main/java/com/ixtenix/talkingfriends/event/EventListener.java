package com.ixtenix.talkingfriends.event;

/**
 * Receives the events fired on the EventBus for the ids it was added under.
 */
public interface EventListener {
    /**
     * eventData is null when the event was fired without data.
     */
    void onEvent(int eventId, Object eventData);
}
