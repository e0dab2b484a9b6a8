/*
 * Holds the news-specific fields of one promo creative on top of the base creative data. toJson
 * starts from the base class's JSON and adds these fields under its own short keys.
 * NewsCreativeDataParser fills the fields through the setters.
 */
package com.ixtenix.promo.news;

import com.ixtenix.promo.news.creative.PromoCreativeData;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsCreativeData extends PromoCreativeData {

	private int newsId;
	
	private String buttonText;
	private NewsButtonType buttonType;
	private String advertisedAppId;
	/**
	 * Written to JSON only when true, so a missing "advAppIdInst" key means false.
	 */
	private boolean isAdvertisedAppInstalled;
	private boolean panoramicView;
	private boolean onlyButtonClickable;

	@Override
	public JSONObject toJson() {
		// The base class's JSON comes first, so a key set here with the same name would replace
		// the base class's value.
		JSONObject json = super.toJson();
		
		try {
			json.put("nwsId", this.newsId);
			json.put("btnTxt", this.buttonText);
			// The enum constant name is written, for example "LIGHT_PURPLE", not the lowercase
			// string the parser reads.
			json.put("btnTyp", this.buttonType.toString());
			json.put("advAppId", this.advertisedAppId);
			if(this.isAdvertisedAppInstalled) {
				json.put("advAppIdInst", true);
			}

			json.put("cVM", this.panoramicView);
			json.put("oBC", this.onlyButtonClickable);
		} catch (JSONException e) {
			// A JSONException is wrapped in an unchecked exception, so callers do not have to
			// handle it.
			throw new RuntimeException(e);
		}
		return json;
	}
	
	@Override
	public String toString() {
		// The base class's toString is nested at the end, so the output shows both levels of
		// fields.
		return String.format("[NewsCreativeData: NewsId=%d, ButtonText=%s, ButtonType=%s, AdvertisedAppId=%s, IsAdvertisedAppInstalled=%b, PanoramicView=%b, OnlyButtonClickable:%b %s]",
				this.newsId, this.buttonText, this.buttonType, this.advertisedAppId, this.isAdvertisedAppInstalled, this.panoramicView, this.onlyButtonClickable, super.toString()); 
	}
	
	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}
	
	public String getButtonText() {
		return buttonText;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public NewsButtonType getButtonType() {
		return buttonType;
	}

	public void setButtonType(NewsButtonType buttonType) {
		this.buttonType = buttonType;
	}
	
	public String getAdvertisedAppId() {
		return advertisedAppId;
	}

	public void setAdvertisedAppId(String advertisedAppId) {
		this.advertisedAppId = advertisedAppId;
	}
	
	public boolean isAdvertisedAppInstalled() {
		return isAdvertisedAppInstalled;
	}

	public void setIsAdvertisedAppInstalled(boolean isAdvertisedAppInstalled) {
		this.isAdvertisedAppInstalled = isAdvertisedAppInstalled;
	}
	
	public boolean isPanoramicView() {
		return panoramicView;
	}

	public void setPanoramicView(boolean panoramicView) {
		this.panoramicView = panoramicView;
	}

	public boolean isOnlyButtonClickable() {
		return onlyButtonClickable;
	}

	public void setOnlyButtonClickable(boolean onlyButtonClickable) {
		this.onlyButtonClickable = onlyButtonClickable;
	}
}
