/*
 * Makes the base parser produce an InterstitialNewsData for each parsed interstitial news.
 */
package com.ixtenix.promo.news.interstitial;

import com.ixtenix.promo.news.NewsData;
import com.ixtenix.promo.news.NewsDataParser;

/**
 * Parses the interstitial news.
 */
public class InterstitialNewsDataParser extends NewsDataParser {

    @Override
    protected NewsData createNewsData() {
        return new InterstitialNewsData();
    }
}
