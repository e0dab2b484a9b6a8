package com.my.target.nativeads.banners;

import android.text.TextUtils;

import com.my.target.ch_2;
import com.my.target.common.models.ImageData;

/**
 * Immutable view of one promo card; empty text fields from the builder are stored as null, so
 * callers test for null only, never for "".
 */
public class NativePromoCard {

    private final String ctaText;

    private final String title;

    private final String description;

    private final ImageData image;


    /**
     * Only newCard creates instances, so every card passes through this empty-to-null
     * normalisation; the image is copied as given.
     */
    private NativePromoCard(ch_2 builder) {
        if (!TextUtils.isEmpty(builder.getTitle())) {
            this.title = builder.getTitle();
        } else {
            this.title = null;
        }

        if (!TextUtils.isEmpty(builder.getDescription())) {
            this.description = builder.getDescription();
        } else {
            this.description = null;
        }

        if (!TextUtils.isEmpty(builder.getCtaText())) {
            this.ctaText = builder.getCtaText();
        } else {
            this.ctaText = null;
        }

        this.image = builder.getImage();
    }

    static NativePromoCard newCard(ch_2 builder) {
        return new NativePromoCard(builder);
    }

    /**
     * Returns a value of a native promo card call to action
     *
     * @return the call to action value
     */
    public String getCtaText() {
        return ctaText;
    }

    /**
     * Returns a value of a native promo card description
     *
     * @return the description value
     */
    public String getDescription() {
        return description;
    }

    /**
     * Returns an {@link ImageData} object of a native promo card image
     *
     * @return the Image
     */
    public ImageData getImage() {
        return image;
    }

    /**
     * Returns a value of a native promo card title
     *
     * @return the title value
     */
    public String getTitle() {
        return title;
    }
}
