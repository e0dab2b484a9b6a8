/*
 * Fills a NewsCreativeData from one creative's JSON object, on top of the fields the base parser
 * reads. parseCreativeData runs the base parsing first. It then reads the short keys,
 * Base64-decodes the button text, maps the button type string to NewsButtonType and maps the view
 * mode string to a panoramic flag. If the button text cannot be decoded, the text is set to null,
 * every registered callback is told, and parsing goes on.
 */
package com.ixtenix.promo.news;

import android.util.Base64;

import com.ixtenix.promo.news.creative.PromoCreativeData;
import com.ixtenix.promo.news.creative.PromoCreativeDataParser;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.springframework.util.StringUtils;

public abstract class NewsCreativeDataParser extends PromoCreativeDataParser {

	/**
	 * Used when "bTy" names no known type.
	 */
	private NewsButtonType defaultButtonType = NewsButtonType.LIGHT_PURPLE;
	
	@Override
	public void parseCreativeData(PromoCreativeData promoCreativeData, JSONObject jsonObject, int index) {
		super.parseCreativeData(promoCreativeData, jsonObject, index);
		
		// The caller must pass a NewsCreativeData; any other subtype throws ClassCastException
		// here.
		NewsCreativeData newsCreativeData = (NewsCreativeData) promoCreativeData;
		
		int newsId = jsonObject.optInt("nID");
		String advertisedAppId = jsonObject.optString("aAId");
		String buttonText = jsonObject.optString("bT");
		String buttonType = jsonObject.optString("bTy");
		String creativeViewMode = jsonObject.optString("cVM");
		// If "oBC" is missing, the creative is not limited to button clicks.
		boolean onlyButtonClickable = jsonObject.optBoolean("oBC", false);
		
		buttonText = parseButtonText(buttonText, jsonObject);
		NewsButtonType newsButtonType = parseButtonType(buttonType, defaultButtonType);
		boolean panoramicView = parseCreativeViewMode(creativeViewMode);

		newsCreativeData.setNewsId(newsId);
		newsCreativeData.setAdvertisedAppId(advertisedAppId);
		newsCreativeData.setButtonText(buttonText);
		newsCreativeData.setButtonType(newsButtonType);
		newsCreativeData.setPanoramicView(panoramicView);
		newsCreativeData.setOnlyButtonClickable(onlyButtonClickable);
	}
	
	protected String parseButtonText(String buttonText, JSONObject jsonObject) {
		// Null, empty or whitespace-only text gives null without any attempt to decode it.
		if (!StringUtils.hasText(buttonText)) {
			return null;
		}
		
		try {
			// The text is treated as Base64 and the decoded bytes are read as UTF-8. Input that is
			// not valid Base64 throws, and the exception is caught below.
			byte[] data = Base64.decode(buttonText, Base64.DEFAULT);
			buttonText = new String(data, Charset.forName("UTF-8"));
		} catch (Exception ex) {
			// A decode failure does not stop parsing; the listeners are told and the creative gets
			// null button text.
			callOnButtonTextParseError(jsonObject, ex);
			buttonText = null;
		}
		
		return buttonText;
	}
	
	protected NewsButtonType parseButtonType(String buttonType, NewsButtonType defaultValue) {
		if (buttonType == null) {
			return defaultValue;
		}
		
		NewsButtonType newsButtonType = defaultValue;
		
		// Matching is exact and case-sensitive. For example, "lightpurple" gives LIGHT_PURPLE, but
		// "LightPurple" or "light_purple" falls through every case and keeps defaultValue.
		switch (buttonType) {
			case "yellow": {
				newsButtonType = NewsButtonType.YELLOW;
				break;
			}
			case "lime": {
				newsButtonType = NewsButtonType.LIME;
				break;
			}
			case "grass": {
				newsButtonType = NewsButtonType.GRASS;
				break;
			}
			case "orange": {
				newsButtonType = NewsButtonType.ORANGE;
				break;
			}
			case "gold": {
				newsButtonType = NewsButtonType.GOLD;
				break;
			}
			case "rose": {
				newsButtonType = NewsButtonType.ROSE;
				break;
			}
			case "magenta": {
				newsButtonType = NewsButtonType.MAGENTA;
				break;
			}
			case "red": {
				newsButtonType = NewsButtonType.RED;
				break;
			}
			case "burgundy": {
				newsButtonType = NewsButtonType.BURGUNDY;
				break;
			}
			case "purple": {
				newsButtonType = NewsButtonType.PURPLE;
				break;
			}
			case "lightpurple": {
				newsButtonType = NewsButtonType.LIGHT_PURPLE;
				break;
			}
			case "gray": {
				newsButtonType = NewsButtonType.GRAY;
				break;
			}
			case "black": {
				newsButtonType = NewsButtonType.BLACK;
				break;
			}
			case "cobalt": {
				newsButtonType = NewsButtonType.COBALT;
				break;
			}
			case "cyan": {
				newsButtonType = NewsButtonType.CYAN;
				break;
			}
			case "azure": {
				newsButtonType = NewsButtonType.AZURE;
				break;
			}
			case "lavender": {
				newsButtonType = NewsButtonType.LAVENDER;
				break;
			}
			case "nobutton": {
				newsButtonType = NewsButtonType.NO_BUTTON;
				break;
			}
		}
		
		return newsButtonType;
	}
	
	private void callOnButtonTextParseError(JSONObject jsonObject, Exception exception) {
		// The callbacks are copied while the lock is held and then called outside it. A callback
		// can therefore add or remove listeners without changing the list being iterated, and the
		// lock is not held while callbacks run.
		List<OnCreativeDataParser> l = new ArrayList<>();
		synchronized (callbacks) {
			l.addAll(callbacks);
		}
		for (OnCreativeDataParser callback : l) {
			callback.onButtonTextParseError(jsonObject, exception);
		}
	}
	
	protected boolean parseCreativeViewMode(String videoViewMode) {
		if (videoViewMode == null) {
			return false;
		}

		// Only the exact string "panoramicView" gives true; any other value, including null, gives
		// false.
		boolean panoramic = videoViewMode.equals("panoramicView");

		return panoramic;
	}
}
