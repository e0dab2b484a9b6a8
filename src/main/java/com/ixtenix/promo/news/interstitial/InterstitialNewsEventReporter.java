/*
 * Reports news events under the "interstitial" type and, on each creative click, tells
 * NewsProvider about the click after the base class has reported it.
 */
package com.ixtenix.promo.news.interstitial;

import com.ixtenix.promo.news.NewsContext;
import com.ixtenix.promo.news.NewsCreativeHandler;
import com.ixtenix.promo.news.NewsEventReporter;
import com.ixtenix.promo.news.NewsProvider;

public class InterstitialNewsEventReporter extends NewsEventReporter {

	public InterstitialNewsEventReporter() {
		super();
	}

	@Override
	public void onCreativeClick(NewsContext context, NewsCreativeHandler creativeHandler, boolean isEngagement) {
		super.onCreativeClick(context, creativeHandler, isEngagement);
		NewsProvider.onNewsClick();
	}

	@Override
	protected String getNewsType() {
		return "interstitial";
	}
}
