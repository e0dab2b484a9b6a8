package com.ixtenix.promo.news.auto;

import com.ixtenix.promo.news.NewsData;
import com.ixtenix.promo.news.NewsDataParser;

/**
 * Parses the auto news, the one the game opens at its start.
 */
public class AutoNewsDataParser extends NewsDataParser {

    @Override
    protected NewsData createNewsData() {
        return new NewsData();
    }
}
