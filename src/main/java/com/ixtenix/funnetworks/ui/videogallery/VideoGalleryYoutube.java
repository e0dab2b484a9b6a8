/*
 * Hands the URL to an outside app through ActionUtils and treats the next -1 or -9 event as the
 * gallery closing. startedYoutubeApp links each open to that event, so finish and exit are
 * reported once per open. canOpenUrl requires the URL, unchanged, to answer HTTP 200.
 */
package com.ixtenix.funnetworks.ui.videogallery;

import android.app.Activity;
import android.net.Uri;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker;
import com.ixtenix.funnetworks.util.ActionUtils;
import com.ixtenix.funnetworks.util.MyHttpResponse;
import com.ixtenix.funnetworks.util.RESTClient;
import com.ixtenix.funnetworks.util.Util;
import com.ixtenix.talkingfriends.event.EventBus;

import java.net.HttpURLConnection;

public class VideoGalleryYoutube extends VideoGalleryBase {

    private static final String TAG = "VideoGalleryYoutube";
    private static final int REQUEST_CODE_EXTERNAL_YOUTUBE = 70;

    /**
     * Set before the open is posted, so the first -1 or -9 event after this point ends the
     * session, even one that comes before the outside app appears.
     */
    private boolean startedYoutubeApp = false;

    /**
     * Kept for the later finish call and cleared after use, so a second event does not send finish
     * again.
     */
    private VideoGalleryCallback callback;

    VideoGalleryYoutube(Activity activity, EventBus eventBus) {
        super(activity, eventBus);
    }

    @Override
    protected VideoGalleryTracker.Type getAnalyticsType() {
        return VideoGalleryTracker.Type.Youtube;
    }

    @Override
    public void openVideoGallery(String fromPlace, String url, VideoGalleryCallback callback) {
        super.openVideoGallery(fromPlace, url, callback);
        this.callback = callback;
        if (callback != null) {
            callback.onVideoGalleryStart(getAnalyticsType());
        }
        startedYoutubeApp = true;
        Util.postOnMainThread(() -> ActionUtils.openByUri(activity, Uri.parse(url), REQUEST_CODE_EXTERNAL_YOUTUBE));
    }

    @Override
    public void onEvent(final int eventId, Object eventParam) {
        switch (eventId) {
            case -1: // main activity resumed
            // Both ids take the same path. Finish is sent before the exit is logged.
            case -9:
                FelisErrorReporting.reportBreadcrumb(TAG, "onResume");

                if (startedYoutubeApp) {
                    if (callback != null) {
                        callback.onVideoGalleryFinish(getAnalyticsType());
                        callback = null;
                    }

                    logExitEvent();
                    startedYoutubeApp = false;
                }
                break;
            default:
                throw new IllegalStateException("Unhandled event in AudioManager: " + eventId);
        }
    }

    @Override
    boolean canOpenUrl(String redirectUrl) {
        // Unlike the WebView variant, the URL is requested exactly as given. The value stays -1 if
        // the request throws, which returns false.
        int responseCode = -1;

        try {

            MyHttpResponse myHttpResponse = RESTClient.getResponse(redirectUrl);
            responseCode = myHttpResponse.getResponseCode();
            myHttpResponse.closeConnection();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return responseCode == HttpURLConnection.HTTP_OK;
    }
}
