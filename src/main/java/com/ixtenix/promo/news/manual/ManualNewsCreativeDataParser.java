/*
 * Parses manual news creatives: it creates ManualNewsCreativeData instances, reads the three
 * button URLs after the base fields, and rejects creatives that have no button image URL.
 */
package com.ixtenix.promo.news.manual;

import com.ixtenix.funnetworks.repackaged.com.google.common.base.Preconditions;
import com.ixtenix.promo.news.NewsCreativeDataParser;
import com.ixtenix.promo.news.creative.PromoCreativeData;

import org.json.JSONObject;

public class ManualNewsCreativeDataParser extends NewsCreativeDataParser {

    public ManualNewsCreativeDataParser() {
        super();
    }

    @Override
    protected PromoCreativeData createCreativeData() {
        return new ManualNewsCreativeData();

    }

    @Override
    public void parseCreativeData(PromoCreativeData promoCreativeData, JSONObject json, int index) {
        super.parseCreativeData(promoCreativeData, json, index);

        ManualNewsCreativeData creativeData = (ManualNewsCreativeData) promoCreativeData;
        
        // optString yields an empty string for a missing key, so these setters get "" rather than
        // null when a field is absent.
        String buttonImageUrl = json.optString("btIU");
        String buttonImpressionUrl = json.optString("gBIU");
        String buttonClickUrl = json.optString("gBCU");
        
        creativeData.setButtonImageUrl(buttonImageUrl);
        creativeData.setButtonImpressionUrl(buttonImpressionUrl);
        creativeData.setButtonClickUrl(buttonClickUrl);
    }

    @Override
    public void validateCreativeData(PromoCreativeData promoCreativeData) {
        super.validateCreativeData(promoCreativeData);

        ManualNewsCreativeData creativeData = (ManualNewsCreativeData) promoCreativeData;
        // Runs after the base validation, so a creative must pass both; one whose button image URL
        // has no text fails here.
        Preconditions.hasText(creativeData.getButtonImageUrl(), "buttonImageUrl must not be empty");
    }

}
