package com.ixtenix.promo.news.auto;

import com.ixtenix.promo.news.NewsContext;
import com.ixtenix.promo.news.NewsInteraction;

import java.util.Date;

/**
 * The player's actions on the auto news: once opened, it counts as shown for this data and
 * session, and it is no longer ready.
 */
public class AutoNewsInteraction extends NewsInteraction {

    @Override
    public boolean opened(NewsContext newsContext) {
        if (!super.opened(newsContext)) {
            return false;
        }

        AutoNewsManager newsManager = (AutoNewsManager) getNewsManager();
        newsManager.setNewsShown(newsContext, true);
        newsManager.setLastNewsShownTime(new Date());
        newsManager.setNewsReady(newsContext, false, true);

        return true;
    }
}
