/*
 * Turns player and end-card callbacks into fire-and-forget HTTP GET requests for VAST tracking
 * URLs. Each callback picks a URL list from the shared media config and passes it to fireTrackers.
 * Some lists come straight from the config: impression, click and error. The others come from a
 * per-event entry in the media or companion tracking map. fireTrackers then submits one
 * asynchronous task per URL. A null config, companion, map or entry yields a null or empty list,
 * so nothing is sent.
 */
package com.ixtenix.inventory.renderer.plugins.impl.vast.player.events;

import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model.TrackingEvent;
import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model.VastCompanion;
import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.picker.VastMediaConfig;
import com.ixtenix.inventory.renderer.plugins.utils.AsyncRunnableExecutor;
import com.ixtenix.inventory.renderer.plugins.utils.SimpleHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One object serves both tracker interfaces, so video and end-card callbacks share the same config
 * and executor.
 */
public class VastEventTracker implements VideoEventTracker, EndCardEventTracker {
    private final Logger log = LoggerFactory.getLogger("O7InvRen");

    /**
     * May be null: every callback either checks it or goes through a lookup that does, so a null
     * config only suppresses tracking.
     */
    private VastMediaConfig mediaConfig;
    /**
     * Runs each tracker request off the caller's thread; fireTrackers uses it without a null
     * check, so it must be set whenever a list holds URLs.
     */
    private AsyncRunnableExecutor asyncRunnableExecutor;

    public VastEventTracker(VastMediaConfig mediaConfig, AsyncRunnableExecutor asyncRunnableExecutor) {
        this.mediaConfig = mediaConfig;
        this.asyncRunnableExecutor = asyncRunnableExecutor;
    }

    @Override
    public void onVideoShown() {
        // Showing the video sends the config's impression list, read directly rather than through
        // the tracking-event map, then the FULLSCREEN event list.
        if (mediaConfig != null) {
            fireTrackers(mediaConfig.getImpressionUrls());
        }
        fireTrackers(getMediaTrackingEvent(TrackingEvent.FULLSCREEN));
    }

    @Override
    public void onVideoStarted() {
        // creativeView is submitted before start, so a URL listed under both events is requested
        // twice.
        fireTrackers(getMediaTrackingEvent(TrackingEvent.CREATIVE_VIEW));
        fireTrackers(getMediaTrackingEvent(TrackingEvent.START));
    }

    @Override
    public void onVideoFirstQuartile() {
        fireTrackers(getMediaTrackingEvent(TrackingEvent.FIRST_QUARTILE));
    }

    @Override
    public void onVideoMidpoint() {
        fireTrackers(getMediaTrackingEvent(TrackingEvent.MIDPOINT));
    }

    @Override
    public void onVideoThirdQuartile() {
        fireTrackers(getMediaTrackingEvent(TrackingEvent.THIRD_QUARTILE));
    }

    @Override
    public void onVideoCompleted() {
        fireTrackers(getMediaTrackingEvent(TrackingEvent.COMPLETE));
    }

    @Override
    public void onVideoPaused() {
        fireTrackers(getMediaTrackingEvent(TrackingEvent.PAUSE));
    }

    @Override
    public void onVideoResumed() {
        fireTrackers(getMediaTrackingEvent(TrackingEvent.RESUME));
    }

    @Override
    public void onVideoClicked() {
        // Clicks use the media's own click-tracking list, not a tracking-event map entry.
        if (mediaConfig != null) {
            fireTrackers(mediaConfig.getMediaClickTracking());
        }
    }

    @Override
    public void onVideoClosed() {
        fireTrackers(getMediaTrackingEvent(TrackingEvent.CLOSE));
    }

    @Override
    public void onVideoMuted() {
        fireTrackers(getMediaTrackingEvent(TrackingEvent.MUTE));
    }

    @Override
    public void onVideoUnMuted() {
        fireTrackers(getMediaTrackingEvent(TrackingEvent.UNMUTE));
    }

    @Override
    public void onVideoError() {
        // Errors send the config's error URL list as stored, with no event-map lookup.
        if (mediaConfig != null) {
            fireTrackers(mediaConfig.getErrorUrls());
        }
    }

    @Override
    public void onEndCardShown() {
        // The end card submits the companion's START list before CREATIVE_VIEW, the reverse of the
        // order in onVideoStarted.
        fireTrackers(getCompanionTrackingEvent(TrackingEvent.START));
        fireTrackers(getCompanionTrackingEvent(TrackingEvent.CREATIVE_VIEW));
    }

    @Override
    public void onEndCardClicked() {
        // End-card click tracking comes from the companion's click list; a null config or a null
        // companion sends nothing.
        if (mediaConfig != null) {
            VastCompanion vastCompanion = mediaConfig.getCompanion();

            if (vastCompanion != null) {
                fireTrackers(vastCompanion.getCompanionClickTrackingUrls());
            }
        }
    }

    @Override
    public void onEndCardClosed() {
        fireTrackers(getCompanionTrackingEvent(TrackingEvent.CLOSE));
    }

    /**
     * Submits one task per URL, so a list of three URLs gives three separate GET requests;
     * duplicate URLs are not removed.
     */
    private void fireTrackers(List<String> urls) {
        // Null and empty lists both stop here, which is how a missing config or event becomes a
        // no-op.
        if (urls == null || urls.isEmpty()) {
            log.debug("No trackers (null/empty)");

            return;
        }

        for (String url : urls) {
            asyncRunnableExecutor.executeRunnableAsync(
                    () -> {
                        // Exceptions from the request are caught and logged at debug inside the
                        // task, so one failing tracker does not stop the others or reach the
                        // caller.
                        try {
                            // Logged before the request is made, so it appears even when the
                            // request then fails.
                            log.debug("Fired tracker = {}", url);

                            SimpleHttpClient.makeGetRequest(url);
                        } catch (IOException e) {
                            log.debug("Error firing url = {}", url);
                            log.debug("Url error", e);
                        } catch (Exception e) {
                            log.debug("Error firing url = {}", url);
                            log.debug("Url error", e);
                        }
                    });
        }
    }

    /**
     * Returns the list stored in the media tracking map when present, otherwise a new empty list,
     * so callers never get null. For example, a config with no PAUSE key yields an empty list and
     * fireTrackers sends nothing.
     */
    private List<String> getMediaTrackingEvent(TrackingEvent trackingEvent) {
        List<String> trackingEventUrls = new ArrayList<>();

        if (mediaConfig != null && mediaConfig.getTrackingEventMap() != null) {
            List<String> events = mediaConfig.getTrackingEventMap().get(trackingEvent);

            if (events != null) {
                trackingEventUrls = events;
            }
        }

        return trackingEventUrls;
    }

    /**
     * Same lookup as getMediaTrackingEvent, but against the companion's map. It checks for a null
     * config, a null companion and a null map in turn before reading the entry.
     */
    private List<String> getCompanionTrackingEvent(TrackingEvent trackingEvent) {
        List<String> trackingEventUrls = new ArrayList<>();

        if (mediaConfig != null) {
            VastCompanion vastCompanion = mediaConfig.getCompanion();

            if (vastCompanion != null && vastCompanion.getTrackingEventUrls() != null) {
                List<String> events = vastCompanion.getTrackingEventUrls().get(trackingEvent);

                if (events != null) {
                    trackingEventUrls = events;
                }
            }
        }

        return trackingEventUrls;
    }
}
