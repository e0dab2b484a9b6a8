/*
 * Supplies the VideoGalleryTracker from TrackerModule.TrackerProviders.provideTracker, which takes
 * no input. The factory holds no state, so every caller shares the instance in InstanceHolder,
 * though get() still asks the module on each call.
 */
package com.ixtenix.felis.videogallery.jw.di;

import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoGalleryTrackerFactory implements Factory<VideoGalleryTracker> {
  @Override
  public VideoGalleryTracker get() {
    return provideVideoGalleryTracker();
  }

  public static VideoGalleryTrackerFactory create() {
    return InstanceHolder.getInstance();
  }

  public static VideoGalleryTracker provideVideoGalleryTracker() {
    // A null tracker from the module raises an exception here; the component also calls this
    // method directly in getTracker().
    return Preconditions.checkNotNullFromProvides(TrackerModule.TrackerProviders.provideTracker());
  }

  // Lazily holds the shared factory instance
  public static final class InstanceHolder {
    /**
     * Class initialization builds this exactly once, even under concurrent first use.
     */
    private static final VideoGalleryTrackerFactory INSTANCE = new VideoGalleryTrackerFactory();

    private InstanceHolder() {
    }

    public static VideoGalleryTrackerFactory getInstance() {
      return INSTANCE;
    }
  }
}
