package com.ixtenix.promo.news.interstitial;

import com.ixtenix.promo.news.NewsData;

/**
 * The interstitial news, served to the inventory as a cross-promotion ad.
 */
public class InterstitialNewsData extends NewsData {
}
