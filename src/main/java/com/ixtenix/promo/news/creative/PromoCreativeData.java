/*
 * A mutable bean that PromoCreativeDataParser fills through its setters. toJson writes back the
 * id, the position and the three asset urls under short keys; for the id and the urls these are
 * the keys the parser reads. Both image positions start as CENTER.
 */
package com.ixtenix.promo.news.creative;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One creative of a promo unit: its images, optional video, and the backend urls of its
 * impression, click and action.
 */
public class PromoCreativeData {

	/**
	 * Vertical placement of an image; CENTER is the default and is also what an unknown value
	 * parses to.
	 */
	public enum ImagePosition {
		TOP, CENTER, BOTTOM
	}

	private String id;
	/**
	 * Index among the accepted creatives of the unit; the parser sets it, and it is not read from
	 * the JSON.
	 */
	private int position;
	private String impressionUrl;
	private String clickUrl;
	private String actionUrl;
	/**
	 * Null when absent, because the parser turns a blank video or overlay url into null. A missing
	 * background url stays an empty string instead.
	 */
	private String videoUrl;
	private String backgroundImageUrl;
	private ImagePosition backgroundImagePosition = ImagePosition.CENTER;
	private String overlayImageUrl;
	private ImagePosition overlayImagePosition = ImagePosition.CENTER;

	/**
	 * The impression, click and action urls and both image positions are not written. A null field
	 * adds no key, since org.json's put with a null value removes the name.
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", this.id);
			json.put("pos", this.position);
			json.put("bIU", this.backgroundImageUrl);
			json.put("oIU", this.overlayImageUrl);
			json.put("vU", this.videoUrl);
		} catch (JSONException e) {
			// The declared JSONException becomes unchecked, so callers need no handler.
			throw new RuntimeException(e);
		}
		return json;
	}

	@Override
	public String toString() {
		return String.format("[PromoCreativeData: Id=%s, Position=%d, BackgroundImageUrl=%s, OverlayImageUrl=%s, VideoUrl=%s]",
				this.id, this.position, this.backgroundImageUrl, this.overlayImageUrl, this.videoUrl);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getImpressionUrl() {
		return impressionUrl;
	}

	public void setImpressionUrl(String impressionUrl) {
		this.impressionUrl = impressionUrl;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getBackgroundImageUrl() {
		return backgroundImageUrl;
	}

	public void setBackgroundImageUrl(String backgroundImageUrl) {
		this.backgroundImageUrl = backgroundImageUrl;
	}

	public ImagePosition getBackgroundImagePosition() {
		return backgroundImagePosition;
	}

	public void setBackgroundImagePosition(ImagePosition backgroundImagePosition) {
		this.backgroundImagePosition = backgroundImagePosition;
	}

	public String getOverlayImageUrl() {
		return overlayImageUrl;
	}

	public void setOverlayImageUrl(String overlayImageUrl) {
		this.overlayImageUrl = overlayImageUrl;
	}

	public ImagePosition getOverlayImagePosition() {
		return overlayImagePosition;
	}

	public void setOverlayImagePosition(ImagePosition overlayImagePosition) {
		this.overlayImagePosition = overlayImagePosition;
	}
}
