package com.ixtenix.promo.news;

public interface OnNewsPluginController {

	void onAutoNewsReady(boolean ready);
	void onAutoNewsPending(boolean pending);

	void onManualNewsBtnUpdate(String text);
	void onManualNewsReady(String text);
	void onNewsClosed(NewsManager manager);
	void onNewsCanceled();

	/**
	 * Whether auto news should be reset on start.
	 */
	boolean onAutoNewsResetOnStart();
}
