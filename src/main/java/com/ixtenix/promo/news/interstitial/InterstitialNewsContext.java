package com.ixtenix.promo.news.interstitial;

import com.ixtenix.promo.news.NewsContext;
import com.ixtenix.promo.news.NewsPreparer;

/**
 * The context of the interstitial news served as a cross-promotion ad.
 */
public class InterstitialNewsContext extends NewsContext {

	/**
	 * Adds nothing to NewsContext; the type alone marks the context as interstitial.
	 */
	public InterstitialNewsContext(InterstitialNewsData data, NewsPreparer preparer) {
		super(data, preparer);
	}
}
