/*
 * Holds one claimed reward as final fields set once in the constructor and writes them out as a
 * JSON object for the engine side.
 */
package com.ixtenix.gamewall.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A claimed reward as the engine receives it.
 */
public class GWReward {

    private final int amount;
    private final int total;
    private final String id;
    private final String appId;
    private final String name;
    private final String iconUrl;
    private final String currency;

    public GWReward(int amount, int total, String id, String appId, String name, String iconUrl, String currency) {
        this.amount = amount;
        this.total = total;
        this.id = id;
        this.appId = appId;
        this.name = name;
        this.iconUrl = iconUrl;
        this.currency = currency;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("amount", amount);
            json.put("total", total);
            json.put("id", id);
            json.put("appId", appId);
            json.put("name", name);
            json.put("iconUrl", iconUrl);
            // A null field such as iconUrl or currency leaves its key out of the JSON, since put
            // with a null value removes the key.
            json.put("currency", currency);
        } catch (JSONException e) {
            return null;
        }
        return json;
    }
}
