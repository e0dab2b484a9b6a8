/*
 * Hands the base parser plain NewsCreativeData instances, so interstitial creatives carry only the
 * shared creative fields.
 */
package com.ixtenix.promo.news.interstitial;

import com.ixtenix.promo.news.NewsCreativeData;
import com.ixtenix.promo.news.NewsCreativeDataParser;
import com.ixtenix.promo.news.creative.PromoCreativeData;

/**
 * Parses the creatives of the interstitial news.
 */
public class InterstitialNewsCreativeDataParser extends NewsCreativeDataParser {

    @Override
    protected PromoCreativeData createCreativeData() {
        return new NewsCreativeData();
    }
}
