/*
 * Wraps a map of the app's views keyed by the five constants below, and each getter reads one key
 * from it.
 */
package com.ixtenix.inventory.api.adapter;

import android.view.View;

import java.util.Map;

/**
 * The app's views a native ad is drawn into, looked up by their keys; an absent key gives null.
 */
public class NativeAdPlaceholderViews {

    public static final String TITLE = "NativeAdsTitleLabel";
    public static final String DESCRIPTION = "NativeAdsDescriptionLabel";
    public static final String ICON = "NativeAdsIconView";
    public static final String MEDIA = "NativeAdsMediaView";
    public static final String CTA = "NativeAdsCtaButton";

    private final Map<String, View> views;

    /**
     * The map is kept as given, not copied, so later changes by the caller show through the
     * getters; a null map makes every getter throw.
     */
    public NativeAdPlaceholderViews(Map<String, View> views) {
        this.views = views;
    }

    public View getTitleView() {
        return views.get(TITLE);
    }

    public View getDescriptionView() {
        return views.get(DESCRIPTION);
    }

    public View getIconView() {
        return views.get(ICON);
    }

    public View getMediaView() {
        return views.get(MEDIA);
    }

    public View getCtaView() {
        return views.get(CTA);
    }
}
