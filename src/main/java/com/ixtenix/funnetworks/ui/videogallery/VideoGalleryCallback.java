/*
 * Receives a gallery's start and finish, each tagged with its tracker type, or a cancel when
 * nothing could be opened.
 */
package com.ixtenix.funnetworks.ui.videogallery;

import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker;

public interface VideoGalleryCallback {

    void onVideoGalleryStart(VideoGalleryTracker.Type type);

    void onVideoGalleryFinish(VideoGalleryTracker.Type type);

    void onVideoGalleryCanceled();
}
