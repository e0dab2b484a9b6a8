package com.ixtenix.promo.news;

/**
 * Which creatives are prepared before the news is ready, and which when it opens.
 */
public enum NewsPrecacheStrategy {
	NONE, FIRST, FIRST_THEN_OPEN, FIRST_THEN_ALL, ALL_ON_OPEN, ALL
}
