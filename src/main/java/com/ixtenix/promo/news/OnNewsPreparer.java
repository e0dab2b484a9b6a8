package com.ixtenix.promo.news;

import com.ixtenix.promo.news.creative.image.PromoCreativeImageHandler;

/**
 * Told how the preparation (cache read or download) of one creative image goes.
 */
public interface OnNewsPreparer {

	void onPrepareStart(PromoCreativeImageHandler handler);

	void onPrepareFinish(PromoCreativeImageHandler handler, boolean ready);

	void onDownloadStart(PromoCreativeImageHandler handler);

	void onDownloadError(PromoCreativeImageHandler handler, Exception e);

	void onCacheReadError(PromoCreativeImageHandler handler, Exception e);

	void onZeroCacheReadError(PromoCreativeImageHandler handler);

	void onCacheWriteError(PromoCreativeImageHandler handler, int size, Exception e);
}
