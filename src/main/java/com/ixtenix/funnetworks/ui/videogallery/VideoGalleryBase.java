/*
 * Base class for the gallery variants. It holds the activity, subscribes each instance to event
 * ids -1 and -9, and records entry and exit with the video gallery tracker. Subclasses call
 * super.openVideoGallery to record entry and call logExitEvent once they detect the gallery has
 * closed. Session helper updates happen only for the WebView and Jw variants.
 */
package com.ixtenix.funnetworks.ui.videogallery;

import android.app.Activity;

import com.ixtenix.felis.videogallery.core.FelisVideoGallery;
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker;
import com.ixtenix.funnetworks.analytics.SessionHelper;
import com.ixtenix.funnetworks.util.Util;
import com.ixtenix.talkingfriends.event.EventBus;
import com.ixtenix.talkingfriends.event.EventListener;

public abstract class VideoGalleryBase implements EventListener {

    protected Activity activity;

    VideoGalleryBase(Activity activity, EventBus eventBus) {
        this.activity = activity;
        // Registration is posted to the main thread, so the instance is not yet listening when the
        // constructor returns.
        Util.postOnMainThread(() -> {
            // -1: main activity resumed; -9: the other main activity lifecycle event handled by subclasses
            eventBus.addListener(-1, VideoGalleryBase.this);
            eventBus.addListener(-9, VideoGalleryBase.this);
        });
    }

    void openVideoGallery(String fromPlace, String url, VideoGalleryCallback callback) {

        if (this instanceof VideoGalleryWebView || this instanceof VideoGalleryJw) {
            SessionHelper.onVideoGalleryOpened();
        }

        // Entry is posted to the UI thread, while the exit below runs on whatever thread calls
        // logExitEvent.
        Util.runOnUiThread(() -> FelisVideoGallery.getTracker().onEnter(fromPlace, getAnalyticsType(), url));
    }

    protected abstract VideoGalleryTracker.Type getAnalyticsType();

    protected void logExitEvent() {

        if (this instanceof VideoGalleryWebView || this instanceof VideoGalleryJw) {
            SessionHelper.onVideoGalleryClosed();
        }

        FelisVideoGallery.getTracker().onExit();
    }

    /**
     * VideoGallery drops an instance whose canOpenUrl returns false.
     */
    abstract boolean canOpenUrl(String redirectUrl);
}
