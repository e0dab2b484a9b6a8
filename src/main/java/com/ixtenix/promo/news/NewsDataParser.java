/*
 * Turns the JSON for a news set into a NewsData, or into null when parsing or validation fails.
 * parseData first hands the "cs" creatives to the NewsCreativeDataParser. It then gets a fresh
 * instance from the subclass's createNewsData, fills it from short keys with defaults, and checks
 * that at least one creative exists. Any exception from those three steps is reported to every
 * registered callback, and null is returned. setCreativeDataParser must be called before
 * parseData.
 */
package com.ixtenix.promo.news;

import com.ixtenix.funnetworks.util.RESTClient;
import com.ixtenix.promo.news.creative.PromoCreativeData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class NewsDataParser {

	private NewsCreativeDataParser creativeDataParser;
	/**
	 * Used when "pS" names no known strategy; setDefaultPrecacheStrategy can replace it.
	 */
	private NewsPrecacheStrategy defaultPrecacheStrategy = NewsPrecacheStrategy.FIRST_THEN_ALL;
	/**
	 * Guarded by its own lock, because callbacks may be added and removed while errors are being
	 * reported.
	 */
	private final List<OnNewsDataParser> callbacks = new ArrayList<OnNewsDataParser>();

	public NewsData parseData(JSONObject jsonObject) {
		JSONArray creativesJson = RESTClient.JSONArrayOrJSONObjectToJSONArray(jsonObject,"cs");
		// This step runs outside the try block, so an exception while parsing creatives reaches
		// the caller and not the callbacks.
		List<PromoCreativeData> promoCreativeData = creativeDataParser.parseCreativeData(creativesJson);
		NewsData newsData = createNewsData();
		try {
			parseData(newsData, jsonObject, promoCreativeData);
			// Validation runs after filling, so a set with no creatives is reported through the
			// callbacks and gives null, just like a parse error.
			validateData(newsData);
		} catch (Exception ex) {
			callOnNewsParseError(jsonObject, ex);
			newsData = null;
		}
		
		return newsData;
	}
	
	protected abstract NewsData createNewsData();
	
	protected void parseData(NewsData newsData, JSONObject jsonObject, List<PromoCreativeData> promoCreativeData) {
		int maxConcurrentPrepare = jsonObject.optInt("mCP");
		String precacheStrategy = jsonObject.optString("pS");
		// Both flags are stored inverted: the keys mean "disabled", so a missing key gives swiping
		// on and close-on-click on.
		boolean isSwipingEnabled = !jsonObject.optBoolean("sD");
		boolean shouldCloseOnClick = !jsonObject.optBoolean("cOCD");
		boolean landscapeMode = jsonObject.optBoolean("lM");
		boolean videoMode = parseVideoMode(promoCreativeData);
		boolean showAdLabel = jsonObject.optBoolean("aL", false);
		boolean rollCreatives = jsonObject.optBoolean("rCs", false);
		// If "cBD" is missing, the close button delay is 2000.
		int closeButtonDelay = jsonObject.optInt("cBD", 2000);

		// A missing, zero or negative value becomes 2. For example, "mCP": -1 gives 2, and "mCP":
		// 4 stays 4.
		maxConcurrentPrepare = (maxConcurrentPrepare <= 0) ? 2 : maxConcurrentPrepare;
		NewsPrecacheStrategy newsPrecacheStrategy = parsePrecacheStrategy(precacheStrategy, defaultPrecacheStrategy);
		
		// The source object is stored as-is, not copied.
		newsData.setRawData(jsonObject);
		newsData.setMaxConcurrentPrepare(maxConcurrentPrepare);
		newsData.setPrecacheStrategy(newsPrecacheStrategy);
		newsData.setIsSwipingEnabled(isSwipingEnabled);
		newsData.setShouldCloseOnClick(shouldCloseOnClick);
		newsData.setCreatives(promoCreativeData);
		newsData.setLandscapeMode(landscapeMode);
		newsData.setVideoMode(videoMode);
		newsData.setShowAdLabel(showAdLabel);
		newsData.setRollCreatives(rollCreatives);
		newsData.setCloseButtonDelay(closeButtonDelay);
	}
	
	protected NewsPrecacheStrategy parsePrecacheStrategy(String precacheStrategy, NewsPrecacheStrategy defaultValue) {
		if (precacheStrategy == null) {
			return defaultValue;
		}
		
		NewsPrecacheStrategy newsPrecacheStrategy = defaultValue;
		// Matching is exact and case-sensitive. For example, "first-then-open" gives
		// FIRST_THEN_OPEN, but "First" keeps defaultValue.
		switch (precacheStrategy) {
			case "none": {
				newsPrecacheStrategy = NewsPrecacheStrategy.NONE;
				break;
			}
			case "all-on-open": {
				newsPrecacheStrategy = NewsPrecacheStrategy.ALL_ON_OPEN;
				break;
			}
			case "first": {
				newsPrecacheStrategy = NewsPrecacheStrategy.FIRST;
				break;
			}
			case "first-then-open": {
				newsPrecacheStrategy = NewsPrecacheStrategy.FIRST_THEN_OPEN;
				break;
			}
			case "first-then-all": {
				newsPrecacheStrategy = NewsPrecacheStrategy.FIRST_THEN_ALL;
				break;
			}
			case "all": {
				newsPrecacheStrategy = NewsPrecacheStrategy.ALL;
				break;
			}
		}
		
		return newsPrecacheStrategy;
	}
	
	protected boolean parseVideoMode(List<PromoCreativeData> promoCreativeDataList) {

		boolean contains = false;

		if(promoCreativeDataList != null && !promoCreativeDataList.isEmpty()) {

			for (PromoCreativeData data : promoCreativeDataList) {

				// Video mode is true as soon as any creative has a non-null video URL. For
				// example, creatives with URLs [null, "x"] give true, and a null or empty list
				// gives false.
				contains = contains || data.getVideoUrl() != null;

			}

		}

		return contains;

	}


	public void validateData(NewsData newsData) {
		if (newsData.getCreatives() == null || newsData.getCreatives().isEmpty()) {
			// A null list and an empty list are both rejected.
			throw new IllegalArgumentException("No promo data!");
		}
	}
	
	public void setDefaultPrecacheStrategy(NewsPrecacheStrategy defaultPrecacheStrategy) {
		this.defaultPrecacheStrategy = defaultPrecacheStrategy;
	}
	
	public void addNewsDataParserCallback(OnNewsDataParser callback) {
		synchronized (callbacks) {
			callbacks.add(callback);
		}
	}

	public void removeNewsDataParserCallback(OnNewsDataParser callback) {
		synchronized (callbacks) {
			callbacks.remove(callback);
		}
	}
	
	/**
	 * The callbacks are copied under the lock and called outside it, so a callback may add or
	 * remove listeners while errors are being reported.
	 */
	private void callOnNewsParseError(JSONObject jsonObject, Exception exception) {
		List<OnNewsDataParser> l = new ArrayList<>();
		synchronized (callbacks) {
			l.addAll(callbacks);
		}
		for (OnNewsDataParser callback : l) {
			callback.onNewsParseError(jsonObject, exception);
		}
	}
	
	public NewsCreativeDataParser getCreativeDataParser() {
		return creativeDataParser;
	}

	public void setCreativeDataParser(NewsCreativeDataParser creativeDataParser) {
		this.creativeDataParser = creativeDataParser;
	}
	
	/**
	 * Turns a field of any JSON shape into an array. An array is returned as-is, an object is
	 * wrapped as the only element, and any other present value is wrapped as its string form. For
	 * example, "a": 5 gives ["5"], and a missing key gives null.
	 */
	protected JSONArray getJSONArrayFromObject(JSONObject jsonObject, String name) {
		JSONArray jsonArray = jsonObject.optJSONArray(name);
		
		if (jsonArray == null) {
			JSONObject obj = jsonObject.optJSONObject(name);
			if (obj != null) {
				jsonArray = new JSONArray();
				jsonArray.put(obj);
			} else {
				String value = jsonObject.optString(name, null);
				if (value != null) {
					jsonArray = new JSONArray();
					jsonArray.put(value);
				}
			}
		}
		
		return jsonArray;
	}
}
