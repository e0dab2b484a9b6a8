package com.ixtenix.promo.news;

import org.json.JSONObject;

/**
 * Told when the news data can't be parsed.
 */
public interface OnNewsDataParser {

	void onNewsParseError(JSONObject data, Exception e);
}
