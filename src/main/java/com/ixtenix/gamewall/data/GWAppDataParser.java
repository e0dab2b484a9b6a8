/*
 * Turns the app list under key "a" of a server JSON object into GWAppData entries and keeps only
 * apps installed on the device. Each entry's icon is queued for Picasso prefetch before the
 * install check, so icons are fetched for skipped apps too. A JSONException anywhere discards the
 * partial list and yields null.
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

public class GWAppDataParser {
    /**
     * Replaced on each parseData call and returned directly, so a later call does not alter a list
     * already handed out.
     */
    private ArrayList<GWAppData> apps;
    public ArrayList<GWAppData> parseData(JSONObject data, Context context) {
        try {
            JSONArray apps2array = CommonUtils.getJSONArrayFromObject(data, "a");
            apps = new ArrayList<>(apps2array.length());
            for (int i = 0; i < apps2array.length(); i++) {
                JSONObject jsonApp = (JSONObject) apps2array.get(i);
                if (jsonApp != null) {
                    GWAppData app = new GWAppData();
                    String appId = jsonApp.optString("aId", "");
                    String n = jsonApp.optString("n", "");
                    boolean aC = jsonApp.optBoolean("aC", true);
                    // A missing "icU" falls back to a URL derived from the app id, and "aC"
                    // defaults to true.
                    String icU = jsonApp.optString("icU", CommonUtils.getIconUrl(appId));

                    // Upper-casing with Locale.ENGLISH maps "notification" to NOTIFICATION
                    // whatever the device locale; a missing "bT" gives NONE.
                    GWBaseData.BadgeType badgeType = GWBaseData.BadgeType.valueOf(jsonApp.optString("bT", "none").toUpperCase(Locale.ENGLISH));
                    Picasso.get().load(icU).fetch();
                    //if installed
                    if (CommonUtils.isAppInstalled(context, appId)) {
                        app.setAppId(appId);
                        app.setName(n);
                        app.setIconUrl(icU);
                        app.setAutoConnect(aC);
                        app.setBadgeType(badgeType);
                        apps.add(app);
                    }
                }
            }
            return apps;
        } catch (JSONException e) {
            Logger.debug("GWAppDataParser", "Failed to parse", e);
            return null;
        }
    }

}
