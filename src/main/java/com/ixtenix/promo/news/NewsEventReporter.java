/*
 * Turns news UI lifecycle callbacks and parse failures into debug logs and analytics events. Each
 * hook first checks whether its analytics group is active. Each lifecycle event carries the
 * subclass's type from getNewsType() and a JSON snapshot of the relevant news or creative data.
 * Parse-error details read the grid data held by the proxy given to setNewsGridDataProxy, so that
 * setter must run before a detailed error event can be built.
 */
package com.ixtenix.promo.news;

import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.promo.news.analytics.NewsAnalyticsEvents;

import org.json.JSONObject;

public abstract class NewsEventReporter implements OnNewsDataParser {

    /**
     * Resolved per instance from the runtime class, so log lines carry the concrete subclass's
     * name rather than this base class's.
     */
    protected final String TAG = getClass().getSimpleName();

    private NewsGridDataProxy newsGridDataProxy;

    public NewsEventReporter() {
        super();
    }

    @Override
    public void onNewsParseError(JSONObject data, Exception e) {
        if (FelisCore.getAnalytics().isGroupActive("promo-error")) {
            FelisCore.getAnalytics().logEvent(new NewsAnalyticsEvents.DataContentErrorAnalyticsEvent(
                    "parse-error", e.getMessage()));

            // Checked only inside the outer promo-error branch, so the details event is sent only
            // when both groups are active. It adds the full grid data, as a string, to the same
            // message.
            if (FelisCore.getAnalytics().isGroupActive("promo-error-details")) {
                FelisCore.getAnalytics().logEvent(new NewsAnalyticsEvents.DataContentErrorDetailsAnalyticsEvent(
                        "parse-error", e.getMessage(),
                        newsGridDataProxy.getData().toString()));
            }
        }
    }

    public void onNewsReady(final NewsData newsData, String newsItemId) {
        Logger.debug(TAG, "onNewsReady: '%s'", newsData);

        if (FelisCore.getAnalytics().isGroupActive("promo-main")) {
            FelisCore.getAnalytics().logEvent(new NewsAnalyticsEvents.NewsReadyAnalyticsEvent(
                    newsItemId, getNewsType(), newsData.toJson().toString()));
        }
    }

    public void onNewsOpen(final NewsContext context, boolean isEnabled) {
        Logger.debug(TAG, "onNewsOpen: '%s' --- '%s'", context, isEnabled);

        if (FelisCore.getAnalytics().isGroupActive("promo-main")) {
            // The boolean flag is sent as a number: 1 for enabled and 0 for disabled. The show,
            // click and close events use the same encoding.
            FelisCore.getAnalytics().logEvent(new NewsAnalyticsEvents.NewsOpenAnalyticsEvent(
                    isEnabled ? 1L : 0L, getNewsType(),
                    context.getData().toJson().toString()));
        }
    }

    public void onCreativeShow(final NewsContext context,
            final NewsCreativeHandler handler, boolean isEnabled) {
        Logger.debug(TAG, "onCreativeShow: '%s' --- '%s' --- '%s'", context, handler, isEnabled);

        if (FelisCore.getAnalytics().isGroupActive("promo-main")) {
            FelisCore.getAnalytics().logEvent(new NewsAnalyticsEvents.NewsCreativeShowAnalyticsEvent(
                    isEnabled ? 1L : 0L, getNewsType(),
                    handler.getCreativeData().toJson().toString()));
        }
    }

    public void onCreativeClick(final NewsContext context,
            final NewsCreativeHandler handler, boolean isEnabled) {
        Logger.debug(TAG, "onCreativeClick: '%s' --- '%s' --- '%s'", context, handler, isEnabled);

        if (FelisCore.getAnalytics().isGroupActive("promo-main")) {
            FelisCore.getAnalytics().logEvent(new NewsAnalyticsEvents.NewsCreativeClickAnalyticsEvent(
                    isEnabled ? 1L : 0L, getNewsType(),
                    handler.getCreativeData().toJson().toString()));
        }
    }

    public void onNewsClose(NewsContext context, boolean isEnabled) {
        Logger.debug(TAG, "onNewsClose: '%s' --- '%s'", context, isEnabled);

        if (FelisCore.getAnalytics().isGroupActive("promo-main")) {
            FelisCore.getAnalytics().logEvent(new NewsAnalyticsEvents.NewsCloseAnalyticsEvent(
                    isEnabled ? 1L : 0L, getNewsType(),
                    context.getData().toJson().toString()));
        }
    }

    /**
     * Supplies the type string attached to each of the five lifecycle events.
     */
    protected abstract String getNewsType();

    public void setNewsGridDataProxy(NewsGridDataProxy newsGridDataProxy) {
        this.newsGridDataProxy = newsGridDataProxy;
    }

}
