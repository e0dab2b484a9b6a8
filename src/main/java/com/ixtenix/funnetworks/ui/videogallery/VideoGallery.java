/*
 * Picks and opens a video gallery implementation for a URL. The open request is queued on a
 * handler. It falls back to the configured gallery URL when the given one is empty or is rejected.
 * It then chooses an implementation by URL pattern and delegates only if that implementation
 * accepts the URL. When none accepts, the callback given to the constructor is told the open was
 * canceled. isVideoGalleryAvailable looks only at the configured URL.
 */
package com.ixtenix.funnetworks.ui.videogallery;

import android.app.Activity;

import com.ixtenix.felis.navigation.Navigation;
import com.ixtenix.funnetworks.felis.ConfigCompat;
import com.ixtenix.funnetworks.util.HandlerFactory;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.talkingfriends.event.EventBus;

public class VideoGallery {

    private static final String TAG = VideoGallery.class.getSimpleName();

    private EventBus mEventBus;
    private Activity mActivity;
    private VideoGalleryCallback videoGalleryCallback;

    public VideoGallery(Activity activity, VideoGalleryCallback callback) {
        mActivity = activity;
        mEventBus = EventBus.getInstance();
        videoGalleryCallback = callback;
    }

    public void openVideoGallery(VideoGalleryCallback callback) {
        openVideoGallery(null, callback);
    }

    public void openVideoGallery(String redirectUrl, VideoGalleryCallback callback) {
        openVideoGallery(redirectUrl, callback, null);
    }

    /**
     * The choice is made inside a task posted to the handler, so this method returns before any
     * implementation is built or called.
     */
    public void openVideoGallery(String redirectUrl, VideoGalleryCallback callback, String fromPlace) {
        HandlerFactory.createHandler(VideoGallery.class).post(() -> {

            String url = redirectUrl;

            // An empty URL, or one whose implementation rejects it, is replaced by the configured
            // URL, which is then checked again below. Each check builds a new implementation
            // instance, and each new instance registers with the event bus.
            if (url == null || url.equals("")) {

                url = getVideoGalleryRedirectUrl();

            } else if (getVideoGalleryImplementation(url) == null) {

                url = getVideoGalleryRedirectUrl();
            }

            VideoGalleryBase videoGalleryImpl = getVideoGalleryImplementation(url);

            if (videoGalleryImpl != null) {

                videoGalleryImpl.openVideoGallery(fromPlace, url, callback);

            } else {

                Logger.debug(TAG, "Canceling open video gallery. Trying to open invalid url");

                // Cancel goes to the callback from the constructor, not the callback argument, and
                // only if that one is non-null.
                if (videoGalleryCallback != null) {

                    videoGalleryCallback.onVideoGalleryCanceled();
                }
            }
        });
    }

    /**
     * The order of the tests matters: the jw prefix also contains "o7internal", so it must be
     * tested first. Any URL without "o7internal" goes to the YouTube variant. The method returns
     * null for a null or empty URL, or when canOpenUrl refuses.
     */
    private VideoGalleryBase getVideoGalleryImplementation(String redirectUrl) {

        if (redirectUrl == null || redirectUrl.equals("")) {

            return null;
        }

        VideoGalleryBase videoGalleryImplementation;

        if (redirectUrl.startsWith("o7internal://videogallery/jw")) {

            videoGalleryImplementation = new VideoGalleryJw(mActivity, mEventBus);

        } else if (redirectUrl.contains("o7internal")) {

            videoGalleryImplementation = new VideoGalleryWebView(mActivity, mEventBus);

        } else {

            videoGalleryImplementation = new VideoGalleryYoutube(mActivity, mEventBus);
        }

        if (videoGalleryImplementation.canOpenUrl(redirectUrl)) {

            return videoGalleryImplementation;

        } else {

            return null;
        }
    }

    /**
     * Returns null when there is no video gallery config; otherwise it returns the config's URL,
     * which may itself be null.
     */
    private static String getVideoGalleryRedirectUrl() {
        com.ixtenix.felis.core.config.domain.VideoGallery vg = ConfigCompat.getVideoGallery();
        if (vg == null) {
            return null;
        }
        return vg.getUrl();
    }

    /**
     * Only a jw URL is checked against navigation. Any other non-null URL, even an empty one,
     * counts as available with no request made.
     */
    public static boolean isVideoGalleryAvailable(Navigation navigation) {

        String videoGalleryRedirectUrl = getVideoGalleryRedirectUrl();

        if (videoGalleryRedirectUrl == null) {

            return false;

        } else if (videoGalleryRedirectUrl.startsWith("o7internal://videogallery/jw")) {

            return VideoGalleryJw.canOpenUrl(videoGalleryRedirectUrl, navigation);

        } else {
            return true;
        }
    }
 }
