/*
 * Binds a manual news creative to the pooled image handler for its button image url, and passes
 * every state query and preparation request on to that handler. Because the handler is shared per
 * url, two creatives with the same button url share one preparation state and one set of bytes.
 * Preparing through either of them changes what both report.
 */
package com.ixtenix.promo.news.manual;

import com.ixtenix.promo.news.creative.image.PromoCreativeImageHandler;
import com.ixtenix.promo.news.creative.image.PromoCreativeImageHandlerPool;
import com.ixtenix.talkingfriends.task.TaskFeedback;

/**
 * Prepares the button image the game shows for a manual news creative.
 */
public class ManualNewsButtonHandler {

	private final ManualNewsCreativeData creativeData;
	private final PromoCreativeImageHandler buttonImageHandler;

	public ManualNewsButtonHandler(ManualNewsCreativeData creativeData, PromoCreativeImageHandlerPool imageHandlerPool, String cacheDirPath) {
		this.creativeData = creativeData;
		// The pool creates the handler the first time this url is requested and returns that same
		// instance afterwards.
		this.buttonImageHandler = imageHandlerPool.getHandler(creativeData.getButtonImageUrl(), cacheDirPath);
	}

	public ManualNewsCreativeData getCreativeData() {
		return creativeData;
	}

	public PromoCreativeImageHandler getButtonImageHandler() {
		return buttonImageHandler;
	}

	public byte[] getButtonImageData() {
		return buttonImageHandler.getImageData();
	}

	public boolean isPreparing() {
		return buttonImageHandler.isPreparing();
	}

	public boolean isDone() {
		return buttonImageHandler.isDone();
	}

	public boolean isReady() {
		return buttonImageHandler.isReady();
	}

	public boolean canPrepare(boolean forceRestart) {
		return buttonImageHandler.canPrepare(forceRestart);
	}

	public void prepareAsync(TaskFeedback feedback, boolean forceRestart) {
		buttonImageHandler.prepareAsync(feedback, forceRestart);
	}

	@Override
	public String toString() {
		// Delegates to the image handler's toString, so the output shows the url, done and ready
		// state.
		return String.format("[ManualNewsButtonHandler: %s]", buttonImageHandler);
	}
}
