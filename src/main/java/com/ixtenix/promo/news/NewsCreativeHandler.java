/*
 * Holds one image handler per asset of a creative, taken from a pool: the background always, and
 * the overlay and video only when their urls have text. prepareAsync starts a worker thread. The
 * worker prepares each handler it can, waits for any handler that is already preparing, and joins
 * them all on a latch before it reports the outcome. The preparing flag blocks a second run for
 * the same creative while one is going on.
 */
package com.ixtenix.promo.news;

import android.net.Uri;

import com.ixtenix.promo.news.creative.PromoCreativeData;
import com.ixtenix.promo.news.creative.image.PromoCreativeImageHandler;
import com.ixtenix.promo.news.creative.image.PromoCreativeImageHandlerPool;
import com.ixtenix.talkingfriends.task.TaskFeedback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.springframework.util.StringUtils;

/**
 * Prepares one news creative: its background image, its overlay image and its video, each read
 * from the cache or downloaded. The creative is ready when its background image is.
 */
public class NewsCreativeHandler {

	private final NewsCreativeData creativeData;
	private final PromoCreativeImageHandler backgroundImageHandler;
	private final PromoCreativeImageHandler overlayImageHandler;
	private final PromoCreativeImageHandler videoHandler;

	/**
	 * Volatile because the worker thread clears it while other threads read it through isPreparing
	 * and canPrepare.
	 */
	private volatile boolean preparing;

	public NewsCreativeHandler(NewsCreativeData creativeData, PromoCreativeImageHandlerPool imageHandlerPool, String cacheDirPath) {
		this.creativeData = creativeData;
		this.backgroundImageHandler = imageHandlerPool.getHandler(creativeData.getBackgroundImageUrl(), cacheDirPath);
		this.overlayImageHandler = StringUtils.hasText(creativeData.getOverlayImageUrl())
				? imageHandlerPool.getHandler(creativeData.getOverlayImageUrl(), cacheDirPath) : null;
		this.videoHandler = StringUtils.hasText(creativeData.getVideoUrl())
				? imageHandlerPool.getHandler(creativeData.getVideoUrl(), cacheDirPath) : null;
	}

	public PromoCreativeData getCreativeData() {
		return creativeData;
	}

	/**
	 * Returns the same object as getCreativeData, typed as the news subclass.
	 */
	public NewsCreativeData getNewsCreativeData() {
		return creativeData;
	}

	public PromoCreativeImageHandler getBackgroundImageHandler() {
		return backgroundImageHandler;
	}

	public PromoCreativeImageHandler getOverlayImageHandler() {
		return overlayImageHandler;
	}

	public PromoCreativeImageHandler getVideoHandler() {
		return videoHandler;
	}

	public byte[] getBackgroundImageData() {
		return backgroundImageHandler.getImageData();
	}

	public byte[] getOverlayImageData() {
		return overlayImageHandler == null ? null : overlayImageHandler.getImageData();
	}

	public boolean shouldUseOverlayImage() {
		return overlayImageHandler != null && overlayImageHandler.isReady();
	}

	/**
	 * The downloaded video as a file uri, or null while it is not ready.
	 */
	public String getVideoUriString() {
		if (videoHandler == null || !videoHandler.isReady()) {
			return null;
		}
		return Uri.fromFile(new File(videoHandler.getCache().getFilePath())).toString();
	}

	public boolean isPreparing() {
		return preparing;
	}

	/**
	 * Done needs every present handler to be done, but ready needs only the background, so a
	 * creative can be ready before it is done.
	 */
	public boolean isDone() {
		for (PromoCreativeImageHandler handler : handlers()) {
			if (!handler.isDone()) {
				return false;
			}
		}
		return true;
	}

	public boolean isReady() {
		return backgroundImageHandler.isReady();
	}

	/**
	 * Its images may be shared with other creatives: one that another creative is preparing
	 * counts as on its way.
	 */
	public synchronized boolean canPrepare(boolean forceRestart) {
		if (preparing) {
			return false;
		}
		// Example: if every handler is done but the background is not ready, this gives false
		// without forceRestart and true with it. If any handler is not done, it gives true.
		return !isDone() || (forceRestart && !isReady());
	}

	/**
	 * Prepares the images and the video on their own threads and reports once all have ended.
	 */
	public synchronized void prepareAsync(final TaskFeedback feedback, final boolean forceRestart) {
		if (!canPrepare(forceRestart)) {
			// A refusal is reported at once on the calling thread, with no onStart.
			feedback.onCancel();
			return;
		}
		// Set under the lock before the thread starts, so a second call made in the meantime is
		// refused.
		preparing = true;
		new Thread(() -> {
			feedback.onStart();
			List<PromoCreativeImageHandler> handlers = handlers();
			// One count per handler, one to three in all. Each handler counts down on the skip
			// path or through cancel, finish or error; its onStart doesn't count.
			final CountDownLatch latch = new CountDownLatch(handlers.size());
			final Exception[] error = new Exception[1];
			for (PromoCreativeImageHandler handler : handlers) {
				if (!handler.canPrepare(forceRestart)) {
					// done already, or being prepared for another creative
					while (handler.isPreparing()) {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							Thread.currentThread().interrupt();
							break;
						}
					}
					latch.countDown();
					continue;
				}
				handler.prepareAsync(new TaskFeedback() {
					public void onStart() {
					}

					public void onCancel() {
						latch.countDown();
					}

					public void onFinish(Object result) {
						latch.countDown();
					}

					public void onError(Exception exc) {
						// Only one error is kept; a later one overwrites an earlier one.
						error[0] = exc;
						latch.countDown();
					}
				}, forceRestart);
			}
			try {
				latch.await();
			} catch (InterruptedException e) {
				// On interrupt the flag is restored, and the outcome is judged on what has ended
				// so far.
				Thread.currentThread().interrupt();
			}
			preparing = false;
			// Readiness comes first: a ready background reports finish even if the overlay or
			// video reported an error.
			if (isReady()) {
				feedback.onFinish(this);
			} else if (error[0] != null) {
				feedback.onError(error[0]);
			} else {
				feedback.onCancel();
			}
		}, "NewsCreativeHandler").start();
	}

	private List<PromoCreativeImageHandler> handlers() {
		// The order is background, overlay, video, in a new list on each call.
		List<PromoCreativeImageHandler> handlers = new ArrayList<>(3);
		handlers.add(backgroundImageHandler);
		if (overlayImageHandler != null) {
			handlers.add(overlayImageHandler);
		}
		if (videoHandler != null) {
			handlers.add(videoHandler);
		}
		return handlers;
	}

	@Override
	public String toString() {
		return String.format("[NewsCreativeHandler: %s]", creativeData.getId());
	}
}
