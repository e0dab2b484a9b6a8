/*
 * Forwards each ad event to two sinks in turn: the injected analytics service first, then the
 * realtime events service.
 */
package com.ixtenix.inventory.navidad.o7.services;

import com.ixtenix.inventory.api.core.AdEvent;
import com.ixtenix.inventory.api.o7.AnalyticsService;

import javax.inject.Inject;

public class InternalAnalyticsService implements AnalyticsService {
    AnalyticsService analyticsService;
    RealtimeEventsService realtimeEventService;

    @Inject
    public InternalAnalyticsService(AnalyticsService analyticsService, RealtimeEventsService realtimeEventService) {
        this.analyticsService = analyticsService;
        this.realtimeEventService = realtimeEventService;
    }

    @Override
    public void sendAdEvent(AdEvent event) {
        // The order is fixed, so if this call throws, the realtime service never receives the
        // event.
        analyticsService.sendAdEvent(event);
        realtimeEventService.sendEvent(event);
    }
}
