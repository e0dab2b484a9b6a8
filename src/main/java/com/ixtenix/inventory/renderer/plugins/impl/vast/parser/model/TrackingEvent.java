package com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model;

/**
 * VAST tracking events, by the names of the Tracking element's event attribute.
 */
public enum TrackingEvent {
    CREATIVE_VIEW("creativeView"),
    START("start"),
    FIRST_QUARTILE("firstQuartile"),
    MIDPOINT("midpoint"),
    THIRD_QUARTILE("thirdQuartile"),
    COMPLETE("complete"),
    MUTE("mute"),
    UNMUTE("unmute"),
    PAUSE("pause"),
    RESUME("resume"),
    FULLSCREEN("fullscreen"),
    CLOSE("close");

    public final String value;

    TrackingEvent(String value) {
        this.value = value;
    }

    /** The event of that name ("closeLinear" is close too), or null for one not tracked here. */
    public static TrackingEvent getTrackingEventForValue(String value) {
        // closeLinear is checked first and reported as CLOSE.
        if ("closeLinear".equals(value)) {
            return CLOSE;
        }
        for (TrackingEvent event : values()) {
            // Case-sensitive match; null or any other name, such as skip, gives null.
            if (event.value.equals(value)) {
                return event;
            }
        }
        return null;
    }
}
