package com.ixtenix.inventory.api.o7;

import com.ixtenix.inventory.api.core.AdEvent;

/**
 * Takes the ads layer's events to the app's analytics.
 */
public interface AnalyticsService {

    /**
     * Called once per event; the event's boxed fields may be null.
     */
    void sendAdEvent(AdEvent adEvent);
}
