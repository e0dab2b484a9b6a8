/*
 * Turns the offer list under key "o" of a server JSON object into GWOfferData entries. Unlike the
 * app parser, every entry is kept, and it is only marked installed when the app is on the device.
 * Each entry's icon is queued for Picasso prefetch. A JSONException discards the partial list and
 * yields null.
 */
package com.ixtenix.gamewall.data;

import android.content.Context;

import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.gamewall.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GWOfferDataParser {
    /**
     * Replaced on each call and returned directly.
     */
    private ArrayList<GWOfferData> apps;
    public ArrayList<GWOfferData> parseData(JSONObject data, Context context) {
        try {
            JSONArray apps2array = CommonUtils.getJSONArrayFromObject(data, "o");
            apps = new ArrayList<>(apps2array.length());
            for (int i = 0; i < apps2array.length(); i++) {
                JSONObject jsonApp = (JSONObject) apps2array.get(i);
                if (jsonApp != null) {
                    GWOfferData app = new GWOfferData();
                    String appId = jsonApp.optString("aId", "");
                    String id = jsonApp.optString("id", "");
                    String aU = jsonApp.optString("aU", "");
                    String cU = jsonApp.optString("cU", "");
                    // The impression URL, signature and payload default to null, so absent keys
                    // stay null on the offer; the other strings default to empty.
                    String imp_U = jsonApp.optString("imU", null);
                    String icU = jsonApp.optString("icU", CommonUtils.getIconUrl(appId));
                    String vU = jsonApp.optString("vU", "");
                    String vcU = jsonApp.optString("vcU", "");
                    String vR = jsonApp.optString("vR", "");
                    String n = jsonApp.optString("n", "");
                    // vC defaults to 2 when absent or not a number.
                    int vC = jsonApp.optInt("vC", 2);
                    String signature = jsonApp.optString("s", null);
                    String payload = jsonApp.optString("cP", null);

                    // Upper-cased with Locale.ENGLISH so "notification" maps to NOTIFICATION on
                    // any device locale; an absent "bT" gives NONE.
                    GWBaseData.BadgeType badgeType = GWBaseData.BadgeType.valueOf(jsonApp.optString("bT", "none").toUpperCase(Locale.ENGLISH));

                    Picasso.get().load(icU).fetch();
                    //if installed
                    if (CommonUtils.isAppInstalled(context, appId)) {
                        // Otherwise installed keeps its default of false.
                        app.setInstalled(true);
                    }

                    app.setAppId(appId);
                    app.setId(id);
                    app.setActionUrl(aU);
                    app.setClickUrl(cU);
                    app.setImpUrl(imp_U);
                    app.setIconUrl(icU);
                    app.setVideoUrl(vU);
                    app.setCreativeUrl(vcU);
                    app.setVideoReward(vR);
                    app.setName(n);
                    app.setVideoCap(vC);
                    app.setSignature(signature);
                    app.setPayload(payload);

                    app.setBadgeType(badgeType);

                    apps.add(app);
                }
            }
            return apps;
        } catch (JSONException e) {
            Logger.debug("GWOfferDataParser", "Failed to parse", e);
            return null;
        }
    }

}
