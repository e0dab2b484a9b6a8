/*
 * Builds a new GWData for each grid response and carries over what the grid does not hold.
 * parseData fills offers and apps from the grid's promo config, then copies the minigames, active
 * minigame and native ad id from the previous data. parseMiniGame later writes the minigame list
 * into an existing GWData in place. Without the carry-over, each grid refresh would drop the
 * minigames until they were parsed again.
 */
package com.ixtenix.gamewall.data;

import android.content.Context;

import com.ixtenix.funnetworks.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds {@link GWData}: offers ("o") and apps ("a") from the grid's promo config ("pc"),
 * minigames from the publisher's list (id "id", name "n", icon "icU", active "a").
 */
public class GWDataParser {

    private static final String TAG = "GWDataParser";
    private static final String KEY_PC = "pc";

    public GWData parseData(GWData oldGwData, JSONObject grid, Context context) {
        GWData data = new GWData();
        // With no pc node the result has empty offer and app lists but still gets the carried-over
        // fields.
        JSONObject pc = grid.optJSONObject(KEY_PC);
        if (pc != null) {
            List<GWOfferData> offers = new GWOfferDataParser().parseData(pc, context);
            List<GWAppData> apps = new GWAppDataParser().parseData(pc, context);
            if (offers != null) {
                data.setGwOfferDataList(offers);
            }
            if (apps != null) {
                data.setGwAppDataList(apps);
            }
        } else {
            Logger.debug(TAG, "Grid is missing pc node");
        }
        if (oldGwData != null) {
            data.setGwMiniGamesList(oldGwData.getGwMiniGamesList());
            data.setActiveMiniGame(oldGwData.getActiveMiniGame());
            data.setNativeAdId(oldGwData.getNativeAdId());
        }
        return data;
    }

    public GWData parseMiniGame(GWData gwData, JSONArray miniGames, Context context) {
        List<GWMiniGame> list = new ArrayList<>(miniGames.length());
        // If several entries are active the last one wins; if none is, the active id stays empty.
        String active = "";
        for (int i = 0; i < miniGames.length(); i++) {
            JSONObject json = miniGames.optJSONObject(i);
            // Entries that are not objects are skipped, so the list can be shorter than the array.
            if (json == null) {
                continue;
            }
            GWMiniGame miniGame = new GWMiniGame();
            String id = json.optString("id", "");
            miniGame.setId(id);
            miniGame.setAppId(id);
            miniGame.setName(json.optString("n", id));
            miniGame.setIconUrl(json.optString("icU", null));
            miniGame.setActive(json.optBoolean("a", false));
            miniGame.setBadgeType(GWBaseData.BadgeType.NONE);
            if (miniGame.isActive()) {
                active = id;
            }
            list.add(miniGame);
        }
        gwData.setGwMiniGamesList(list);
        gwData.setActiveMiniGame(active);
        return gwData;
    }
}
