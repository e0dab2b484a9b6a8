/*
 * Holds a manual news creative together with its button image, impression and click URLs, and adds
 * them to the base creative's JSON and string forms.
 */
package com.ixtenix.promo.news.manual;

import com.ixtenix.promo.news.NewsCreativeData;

import org.json.JSONException;
import org.json.JSONObject;

public class ManualNewsCreativeData extends NewsCreativeData {

    private String buttonImageUrl;
    private String buttonImpressionUrl;
    private String buttonClickUrl;

    public ManualNewsCreativeData() {
        super();
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            // The button image URL is always written, while the impression and click URLs are
            // written only when they are non-null.
            json.put("btnImgUrl", buttonImageUrl);
            if (buttonImpressionUrl != null) {
                json.put("gBIU", buttonImpressionUrl);
            }
            if (buttonClickUrl != null) {
                json.put("gBCU", buttonClickUrl);
            }

        } catch (JSONException e) {
            // On a JSONException the stack trace is printed, and the partly filled object from the
            // base class is still returned.
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return String.format("[ManualNewsCreativeData: ButtonImageUrl=%s, ButtonImpressionUrl=%s, ButtonClickUrl=%s, %s]",
                buttonImageUrl, buttonImpressionUrl, buttonClickUrl, super.toString());
    }

    public String getButtonImageUrl() {
        return buttonImageUrl;
    }

    public void setButtonImageUrl(String buttonImageUrl) {
        this.buttonImageUrl = buttonImageUrl;
    }

    public String getButtonImpressionUrl() {
        return buttonImpressionUrl;
    }

    public void setButtonImpressionUrl(String buttonImpressionUrl) {
        this.buttonImpressionUrl = buttonImpressionUrl;
    }

    public String getButtonClickUrl() {
        return buttonClickUrl;
    }

    public void setButtonClickUrl(String buttonClickUrl) {
        this.buttonClickUrl = buttonClickUrl;
    }

}
