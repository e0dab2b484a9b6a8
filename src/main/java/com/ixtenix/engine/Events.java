/*
 * Event id constants, adding UNDER_SPLASH_AND_RESUME to those inherited from CommonEvents.
 */
package com.ixtenix.engine;

import com.ixtenix.talkingfriends.event.CommonEvents;

public class Events implements CommonEvents {
    public static final int UNDER_SPLASH_AND_RESUME = 0;
}
