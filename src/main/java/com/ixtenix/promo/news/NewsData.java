/*
 * Holds the settings of one news set and its list of parsed creatives, as NewsDataParser fills
 * them through the setters. toJson writes those settings under its own short keys and nests each
 * creative's own JSON in an array. toString gives a readable dump for logs, joining the creatives'
 * toString output with commas.
 */
package com.ixtenix.promo.news;

import com.ixtenix.promo.news.creative.PromoCreativeData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.util.StringUtils;

public class NewsData {
	
	private int maxConcurrentPrepare;
	private NewsPrecacheStrategy precacheStrategy;
	private boolean isSwipingEnabled;
	private boolean shouldCloseOnClick;
	/**
	 * Each element writes its own JSON, so NewsCreativeData entries add their news fields in the
	 * array.
	 */
	private List<PromoCreativeData> creatives;
	private boolean landscapeMode;
	private boolean videoMode;
	private boolean showAdLabel;
	private boolean rollCreatives;

	/**
	 * The parser stores the full source JSON object here.
	 */
	private JSONObject rawData;
	private int closeButtonDelay;

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			// A value of 0 is left out rather than written. The parser never stores 0, because it
			// replaces values of 0 or less with 2.
			if (this.maxConcurrentPrepare != 0) {
				json.put("maxConcPrep", this.maxConcurrentPrepare);
			}
			// The enum constant name is written, for example "FIRST_THEN_ALL".
			json.put("preCachStrgy", this.precacheStrategy.toString());
			json.put("swpEnbld", this.isSwipingEnabled);
			json.put("xClkEnbld", this.shouldCloseOnClick);
			json.put("showAdLabel", this.showAdLabel);
			
			// A null list leaves out "cs" entirely, while an empty list writes an empty array.
			if (this.creatives != null) {
				JSONArray creativesArray = new JSONArray();
				for (int i = 0; i < creatives.size(); i++) {
					PromoCreativeData creative = this.creatives.get(i);
					creativesArray.put(creative.toJson());
				}
				json.put("cs", creativesArray);
			}
			json.put("lM", this.landscapeMode);
			json.put("vM", this.videoMode);
			json.put("rC", this.rollCreatives);
			json.put("cBD", this.closeButtonDelay);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	@Override
	public String toString() {
		return String.format("[NewsData: MaxConcurrentPrepare=%d, PrecacheStrategy=%s, IsSwipingEnabled=%b, ShouldCloseOnClick=%b, LandscapeMode=%b, VideoMode=%b, Creatives=%s, VideoMode=%b]", 
				this.maxConcurrentPrepare,
				this.precacheStrategy,
				this.isSwipingEnabled,
				this.shouldCloseOnClick,
				this.landscapeMode,
				this.videoMode,
				StringUtils.collectionToDelimitedString(this.creatives, ","),
				this.rollCreatives
				);
	}
	
	public void setRawData(JSONObject rawData) {
		this.rawData = rawData;
	}

	public int getMaxConcurrentPrepare() {
		return maxConcurrentPrepare;
	}

	public void setMaxConcurrentPrepare(int maxConcurrentPrepare) {
		this.maxConcurrentPrepare = maxConcurrentPrepare;
	}

	public NewsPrecacheStrategy getPrecacheStrategy() {
		return precacheStrategy;
	}

	public void setPrecacheStrategy(NewsPrecacheStrategy precacheStrategy) {
		this.precacheStrategy = precacheStrategy;
	}

	public boolean isSwipingEnabled() {
		return isSwipingEnabled;
	}

	public void setIsSwipingEnabled(boolean isSwipingEnabled) {
		this.isSwipingEnabled = isSwipingEnabled;
	}

	public boolean isShouldCloseOnClick() {
		return shouldCloseOnClick;
	}

	public void setShouldCloseOnClick(boolean shouldCloseOnClick) {
		this.shouldCloseOnClick = shouldCloseOnClick;
	}

	public List<PromoCreativeData> getCreatives() {
		return creatives;
	}

	public void setCreatives(List<PromoCreativeData> creatives) {
		this.creatives = creatives;
	}

	public boolean isLandscapeMode() {
		return landscapeMode;
	}

	public void setLandscapeMode(boolean landscapeMode) {
		this.landscapeMode = landscapeMode;
	}

	public boolean isVideoMode() {
		return videoMode;
	}

	public void setVideoMode(boolean videoMode) {
		this.videoMode = videoMode;
	}

	public boolean isShowAdLabel() {
		return showAdLabel;
	}

	public void setShowAdLabel(boolean showAdLabel) {
		this.showAdLabel = showAdLabel;
	}

	public boolean isRollCreatives() {
		return rollCreatives;
	}

	public void setRollCreatives(boolean rollCreatives) {
		this.rollCreatives = rollCreatives;
	}

	public int getCloseButtonDelay() {
		return closeButtonDelay;
	}

	public void setCloseButtonDelay(int closeButtonDelay) {
		this.closeButtonDelay = closeButtonDelay;
	}
}
