package com.ixtenix.promo.news;

/**
 * Told when a news unit closes and when one of its creatives is clicked.
 */
public interface OnNewsController {

	void onNewsClosed(NewsManager newsManager);

	void onNewsCreativeClicked(NewsInteraction newsInteraction, NewsContext newsContext, NewsCreativeHandler newsCreativeHandler);
}
