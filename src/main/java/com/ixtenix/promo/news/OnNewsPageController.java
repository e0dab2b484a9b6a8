package com.ixtenix.promo.news;

import com.ixtenix.promo.news.ui.NewsPageFragment;

/**
 * Told when a news page has set its creative image, plain or panoramic.
 */
public interface OnNewsPageController {

	void onCreativeSet(NewsPageFragment fragment);

	void onPanoramicCreativeSet(NewsPageFragment fragment);
}
