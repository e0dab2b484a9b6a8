/*
 * Reports analytics for the "auto" news type: onNewsAlreadyShown writes a debug log and logs an
 * already-shown event, but the event goes out only while the "promo-main" analytics group is
 * active.
 */
package com.ixtenix.promo.news.auto;

import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.promo.news.NewsEventReporter;
import com.ixtenix.promo.news.analytics.NewsAnalyticsEvents;

public class AutoNewsEventReporter extends NewsEventReporter {

    @Override
    protected String getNewsType() {
        return "auto";
    }

    public void onNewsAlreadyShown() {
        Logger.debug(TAG, "onNewsAlreadyShown()");
        if (FelisCore.getAnalytics().isGroupActive("promo-main")) {
            FelisCore.getAnalytics().logEvent(new NewsAnalyticsEvents.AlreadyShownAnalyticsEvent(getNewsType()));
        }
    }
}
