/*
 * Shows the gallery page in a WebviewDialog loaded with the URL after "o7internal" is removed.
 * Opening reports the start to the callback, then builds, loads and shows the dialog on the main
 * thread. The exit is logged by the dialog's dismiss listener or, when the activity resumes, once
 * the dialog is found no longer showing. canOpenUrl accepts a URL only if the stripped URL answers
 * HTTP 200.
 */
package com.ixtenix.funnetworks.ui.videogallery;

import android.app.Activity;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.MyHttpResponse;
import com.ixtenix.funnetworks.util.RESTClient;
import com.ixtenix.funnetworks.util.Util;
import com.ixtenix.funnetworks.webview.WebviewDialog;
import com.ixtenix.talkingfriends.event.EventBus;

import java.net.HttpURLConnection;

public class VideoGalleryWebView extends VideoGalleryBase {

    private static final String TAG = "VideoGalleryWebView";
    private static final String O7VIDEO_GALLERY_ID = "O7VideoGallery";

    /**
     * Set when the dialog is shown and cleared by either exit path, so an exit pending from the
     * current show is logged only once.
     */
    private boolean shownDialog = false;

    private WebviewDialog videoGalleryDialog;

    VideoGalleryWebView(Activity activity, EventBus eventBus) {
        super(activity, eventBus);
    }

    @Override
    public void onEvent(final int eventId, Object eventParam) {
        switch (eventId) {
            case -1: // main activity resumed
                Logger.debug(TAG, "Received event MAIN_ACTIVITY_ON_RESUME");
                FelisErrorReporting.reportBreadcrumb(TAG, "onResume");

                // On resume, a dialog that exists but is not showing is treated as closed: a
                // pending exit is logged, then the dialog is dismissed and released.
                if (videoGalleryDialog != null) {
                    if (!videoGalleryDialog.isShowing()) {
                        if (shownDialog) {
                            logExitEvent();
                            shownDialog = false;
                        }

                        if (videoGalleryDialog != null) {
                            videoGalleryDialog.dismiss();
                        }

                        videoGalleryDialog = null;
                    }
                }
                break;
            // -9 is ignored here. Any id other than the two registered ones throws.
            case -9:
                break;
            default:
                throw new IllegalStateException("Unhandled event in VideoGalleryWebView: " + eventId);
        }
    }

    @Override
    protected VideoGalleryTracker.Type getAnalyticsType() {
        return VideoGalleryTracker.Type.WebView;
    }

    @Override
    void openVideoGallery(String fromPlace, String url, VideoGalleryCallback callback) {
        super.openVideoGallery(fromPlace, url, callback);

        // The tracker entry is already recorded by super before this null check.
        if (url == null) {
            Logger.debug(TAG, "Called openVideoGalleryViewWithUrl with null url");
            return;
        }

        // replace removes every occurrence of "o7internal", not just a leading one.
        final String redirectUrl = url.replace("o7internal", "");

        if (callback != null) {
            callback.onVideoGalleryStart(getAnalyticsType());
        }

        Util.postOnMainThread(() -> {
            videoGalleryDialog = new WebviewDialog(activity, null, true, false, O7VIDEO_GALLERY_ID);

            // The listener is attached before show, so closing at any time logs the exit and sends
            // finish. The start was already sent before the dialog existed.
            videoGalleryDialog.setOnDismissListener(dialog -> {
                Logger.debug(TAG, "Dialog dismissing");
                logExitEvent();
                shownDialog = false;

                if (callback != null) {
                    callback.onVideoGalleryFinish(getAnalyticsType());
                }
            });

            videoGalleryDialog.loadUrl(redirectUrl);
            videoGalleryDialog.show();
            shownDialog = true;
        });
    }

    @Override
    boolean canOpenUrl(String redirectUrl) {

        // The value stays -1 when the request throws, so any failure returns false. Only a 200
        // response returns true; a 404, for example, returns false.
        int responseCode = -1;

        try {

            MyHttpResponse myHttpResponse = RESTClient.getResponse(redirectUrl.replace("o7internal", ""));
            responseCode = myHttpResponse.getResponseCode();
            myHttpResponse.closeConnection();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return responseCode == HttpURLConnection.HTTP_OK;
    }
}
