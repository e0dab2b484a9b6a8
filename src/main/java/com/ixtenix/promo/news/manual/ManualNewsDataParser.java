/*
 * Adds two manual-only settings after the shared fields are parsed. The show policy moves from its
 * ROLL default to NONE only for the exact string "none". The "pP" array becomes a list of
 * placement policies matched by their upper-cased names.
 */
package com.ixtenix.promo.news.manual;

import com.ixtenix.promo.news.NewsData;
import com.ixtenix.promo.news.NewsDataParser;
import com.ixtenix.promo.news.creative.PromoCreativeData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the manual news: its show policy ("sP": "none" or "roll") and its placements ("pP").
 */
public class ManualNewsDataParser extends NewsDataParser {

    @Override
    protected NewsData createNewsData() {
        return new ManualNewsData();
    }

    @Override
    protected void parseData(NewsData newsData, JSONObject jsonObject, List<PromoCreativeData> promoCreativeData) {
        super.parseData(newsData, jsonObject, promoCreativeData);
        ManualNewsData manualNewsData = (ManualNewsData) newsData;
        // Any other value, or a missing key, keeps ROLL.
        if ("none".equals(jsonObject.optString("sP"))) {
            manualNewsData.setShowPolicy(ManualNewsShowPolicy.NONE);
        }
        JSONArray placements = jsonObject.optJSONArray("pP");
        // Without "pP", the policy stays null, which the manager reports as "default". An array
        // holding only unknown names gives an empty list.
        if (placements != null) {
            List<ManualNewsPlacementPolicy> policy = new ArrayList<>(placements.length());
            for (int i = 0; i < placements.length(); i++) {
                try {
                    // "placement" becomes PLACEMENT and "Default" becomes DEFAULT. A name matching
                    // no constant makes valueOf throw, and that entry is skipped.
                    policy.add(ManualNewsPlacementPolicy.valueOf(placements.optString(i).toUpperCase(Locale.ENGLISH)));
                } catch (IllegalArgumentException e) {
                    // an unknown placement is left out
                }
            }
            manualNewsData.setPlacementPolicy(policy);
        }
    }
}
