package com.ixtenix.talkingfriends.event;

/**
 * Event ids of the main activity's lifecycle, shared by everything that listens on the EventBus.
 */
public interface CommonEvents {
    /**
     * All ids here are negative. An id is the only key a listener is stored under, so a new event
     * must take a value none of these use.
     */
    int MAIN_ACTIVITY_ON_RESUME = -1;
    int MAIN_ACTIVITY_ON_PAUSE = -2;
    int MAIN_ACTIVITY_ON_DESTROY = -6;
}
