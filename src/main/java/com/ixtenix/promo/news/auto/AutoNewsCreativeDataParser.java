/*
 * Has the base parser fill a new NewsCreativeData for each creative entry, so auto news creatives
 * are of that type.
 */
package com.ixtenix.promo.news.auto;

import com.ixtenix.promo.news.NewsCreativeData;
import com.ixtenix.promo.news.NewsCreativeDataParser;
import com.ixtenix.promo.news.creative.PromoCreativeData;

/**
 * Parses the creatives of the auto news.
 */
public class AutoNewsCreativeDataParser extends NewsCreativeDataParser {

    @Override
    protected PromoCreativeData createCreativeData() {
        return new NewsCreativeData();
    }
}
