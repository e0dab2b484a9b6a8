package com.ixtenix.promo.news.manual;

/**
 * Told when a manual news button has ended its preparation.
 */
public interface OnButtonPreparer {

	/**
	 * Done does not mean ready, so receivers check handler.isReady() themselves.
	 */
	void onButtonPreparerDone(ManualNewsButtonHandler handler);
}
