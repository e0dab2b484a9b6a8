/*
 * Builds one creative for each object in the array, using an instance the subclass creates. Each
 * creative is filled from short JSON keys and kept only if validation passes. Any exception while
 * filling or validating drops that entry and is passed to a copy of the registered callbacks; the
 * loop then goes on with the next entry.
 */
package com.ixtenix.promo.news.creative;

import com.ixtenix.funnetworks.repackaged.com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.util.StringUtils;

/**
 * Parses the creatives ("cs") of a promo unit. A creative that fails validation is left out and
 * reported to the callbacks.
 */
public abstract class PromoCreativeDataParser {

	public interface OnCreativeDataParser {
		void onCreativeDataParseError(JSONObject jsonObject, Exception exception);

		void onButtonTextParseError(JSONObject jsonObject, Exception exception);
	}

	/**
	 * Guarded by its own monitor, both in addCallback and where the loop copies it.
	 */
	protected final List<OnCreativeDataParser> callbacks = new ArrayList<>();

	protected abstract PromoCreativeData createCreativeData();

	public List<PromoCreativeData> parseCreativeData(JSONArray creativesJson) {
		List<PromoCreativeData> creatives = new ArrayList<>();
		if (creativesJson == null) {
			return creatives;
		}
		for (int i = 0; i < creativesJson.length(); i++) {
			JSONObject json = creativesJson.optJSONObject(i);
			// Entries that aren't objects are skipped with no callback.
			if (json == null) {
				continue;
			}
			try {
				PromoCreativeData data = createCreativeData();
				// The index is the count accepted so far. For entries valid, invalid, valid, the
				// kept creatives get positions 0 and 1.
				parseCreativeData(data, json, creatives.size());
				validateCreativeData(data);
				creatives.add(data);
			} catch (Exception e) {
				// The callbacks run on a copy, outside the lock, so a callback added in the
				// meantime doesn't disturb the loop.
				List<OnCreativeDataParser> l = new ArrayList<>();
				synchronized (callbacks) {
					l.addAll(callbacks);
				}
				for (OnCreativeDataParser callback : l) {
					callback.onCreativeDataParseError(json, e);
				}
			}
		}
		return creatives;
	}

	public void parseCreativeData(PromoCreativeData promoCreativeData, JSONObject jsonObject, int index) {
		// optString gives an empty string for a missing key, so absent urls are empty, not null,
		// unless turned into null below. A missing id becomes the index.
		promoCreativeData.setId(jsonObject.optString("id", String.valueOf(index)));
		promoCreativeData.setPosition(index);
		promoCreativeData.setImpressionUrl(jsonObject.optString("imU"));
		promoCreativeData.setClickUrl(jsonObject.optString("cU"));
		promoCreativeData.setActionUrl(jsonObject.optString("aU"));
		String videoUrl = jsonObject.optString("vU");
		promoCreativeData.setVideoUrl(StringUtils.hasText(videoUrl) ? videoUrl : null);
		promoCreativeData.setBackgroundImageUrl(jsonObject.optString("bIU"));
		promoCreativeData.setBackgroundImagePosition(parseImagePosition(jsonObject.optString("bIP")));
		String overlayImageUrl = jsonObject.optString("oIU");
		promoCreativeData.setOverlayImageUrl(StringUtils.hasText(overlayImageUrl) ? overlayImageUrl : null);
		promoCreativeData.setOverlayImagePosition(parseImagePosition(jsonObject.optString("oIP")));
	}

	public void validateCreativeData(PromoCreativeData promoCreativeData) {
		Preconditions.hasText(promoCreativeData.getBackgroundImageUrl(), "backgroundImageUrl must not be empty");
	}

	protected PromoCreativeData.ImagePosition parseImagePosition(String position) {
		try {
			// The English locale keeps the upper-casing the same on every device. An empty or
			// unknown name throws and falls back to CENTER.
			return PromoCreativeData.ImagePosition.valueOf(position.toUpperCase(Locale.ENGLISH));
		} catch (Exception e) {
			return PromoCreativeData.ImagePosition.CENTER;
		}
	}

	public void addCallback(OnCreativeDataParser callback) {
		synchronized (callbacks) {
			callbacks.add(callback);
		}
	}
}
