/*
 * Reports news events under the "manual" type and defines the "promo-button" event group id.
 */
package com.ixtenix.promo.news.manual;

import com.ixtenix.promo.news.NewsEventReporter;

public class ManualNewsEventReporter extends NewsEventReporter {
	
	protected static final String BQ_EVENT_GID_PROMO_BTN = "promo-button";

	public ManualNewsEventReporter() {
		super();
	}

	@Override
	protected String getNewsType() {
		return "manual";
	}
}
