package com.ixtenix.promo.news.interstitial;

import com.ixtenix.promo.news.NewsContext;
import com.ixtenix.promo.news.NewsInteraction;
import com.ixtenix.promo.news.NewsProvider;

/**
 * The player's actions on the interstitial news, reported to the inventory through
 * {@link NewsProvider}: shown on open, closing on close.
 */
public class InterstitialNewsInteraction extends NewsInteraction {

    @Override
    public boolean opened(NewsContext newsContext) {
        boolean isEnabled = super.opened(newsContext);
        // Shown is reported only when the base class allowed the open.
        if (isEnabled) {
            NewsProvider.adShowSuccess();
        }
        return isEnabled;
    }

    @Override
    public boolean closed(NewsContext newsContext) {
        boolean isEnabled = super.closed(newsContext);
        // Closing is reported whatever the base class returned, so the inventory always learns of
        // the close.
        NewsProvider.willClose();
        return isEnabled;
    }
}
