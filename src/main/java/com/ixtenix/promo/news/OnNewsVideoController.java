package com.ixtenix.promo.news;

/**
 * Told when a news creative's video starts and when it ends.
 */
public interface OnNewsVideoController {

	void onVideoStarted();

	void onVideoCompleted(float videoDuration);
}
