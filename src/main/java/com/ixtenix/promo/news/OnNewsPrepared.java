package com.ixtenix.promo.news;

/**
 * Told once when enough creatives of a news unit are prepared to open it.
 */
public interface OnNewsPrepared {

	void onPreparerDone();
}
