/*
 * Defines the video events a video view reports, each with its wire name. A static map filled once
 * from values() turns names back into constants, and any name not in it resolves to UNDEFINED
 * instead of null.
 */
package com.ixtenix.inventory.renderer.view.impl.video.method;

import java.util.HashMap;
import java.util.Map;

public enum VideoEvents {
    VIDEO_VIEW_ON_TOP("videoViewOnTopOfViewStack"),
    VIDEO_CACHING_STARTED("videoCachingStarted"),
    VIDEO_CACHING_ENDED("videoCachingEnded"),
    VIDEO_PRELOADED("videoPreloaded"),
    VIDEO_PLAY("videoPlay"),
    VIDEO_STARTED("videoStarted"),
    VIDEO_FIRST_QUARTILE("videoFirstQuartile"),
    VIDEO_MIDPOINT("videoMidpoint"),
    VIDEO_THIRD_QUARTILE("videoThirdQuartile"),
    VIDEO_COMPLETED("videoCompleted"),
    VIDEO_PAUSED("videoPaused"),
    VIDEO_RESUMED("videoResumed"),
    VIDEO_CLICKED("videoClicked"),
    VIDEO_SHOWN("videoShown"),
    VIDEO_CLOSED("videoClosed"),
    VIDEO_MUTED("videoMuted"),
    VIDEO_UNMUTED("videoUnmuted"),
    VIDEO_REPLAYED("videoReplayed"),
    VIDEO_ERROR("videoError"),

    UNDEFINED("undefined");

    public final String eventName;
    /**
     * Keyed by eventName; names are unique, so no constant is overwritten while filling it.
     */
    private static final Map<String, VideoEvents> videoEventNameMap = new HashMap<>();

    static {
        for (VideoEvents event : VideoEvents.values())
            videoEventNameMap.put(event.eventName, event);
    }

    VideoEvents(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Returns UNDEFINED, never null, for unknown names and for a null name, since a HashMap lookup
     * of null finds no key here.
     */
    public static VideoEvents getEventFromName(String eventName) {
        VideoEvents event = videoEventNameMap.get(eventName);
        return event == null ? VideoEvents.UNDEFINED : event;
    }
}
