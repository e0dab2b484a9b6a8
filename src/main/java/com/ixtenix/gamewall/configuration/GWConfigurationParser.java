/*
 * Turns the server grid JSON into a GWConfiguration. It starts from the constructor defaults for
 * the given orientation. Only when both the "pc" object and its "gWC" child exist does it
 * overwrite each setting it reads from gWC, handing the unit layout to LayoutConfigurationParser.
 * Any key missing inside gWC falls back to the literal default in its opt call, so a partial gWC
 * still yields a complete configuration.
 */
package com.ixtenix.gamewall.configuration;

import com.ixtenix.funnetworks.util.Logger;

import org.json.JSONObject;

/**
 * Used for parsing configuration JSONObject.
 */
public class GWConfigurationParser {

    private static final String TAG = GWConfigurationParser.class.getSimpleName();

    private static final String KEY_PC = "pc";
    private static final String KEY_PC_GWC = "gWC";
    private static final String KEY_PC_GWC_VIDEO_AUTOP = "vA";
    private static final String KEY_PC_GWC_SHOW_AD_LABEL = "sAL";
    private static final String KEY_PC_GWC_SHOW_APPS = "sAs";
    private static final String KEY_PC_GWC_CATEGORY_MAXP = "cMPs";
    private static final String KEY_PC_GWC_GW_ENABLED = "gWE";
    private static final String KEY_PC_GWC_IMPSURL = "imsU";
    private static final String KEY_PC_GWC_BCP_SESSION = "oCPS";
    private static final String KEY_PC_GWC_BVIDEO_SESSSION = "oVUS";
    private static final String KEY_PC_GWC_RW_ENABLED = "rE";
    private static final String KEY_PC_GWC_RW_AMOUNT = "rA";
    private static final String KEY_PC_GWC_RW_INTERVAL = "rIH";
    private static final String KEY_PC_GWC_SHOW_AD_BANNER = "sAb";

    private JSONObject grid;

    /**
     * Parses {@link org.json.JSONObject} and creates GameWall {@link com.ixtenix.gamewall.configuration.GWConfiguration}.
     *
     * @param grid {@link org.json.JSONObject} to be parsed
     * @return resulting {@link com.ixtenix.gamewall.configuration.GWConfiguration}
     */
    public GWConfiguration parseData(JSONObject grid, boolean logAnalytics, boolean isPortrait) {
        // Built first so that a null grid, or a grid lacking pc or gWC, still returns a usable
        // configuration with orientation-based defaults.
        GWConfiguration gwConfiguration = new GWConfiguration(isPortrait);

        if (grid != null) {
            if (grid.optJSONObject(KEY_PC) != null) {
                JSONObject pc = grid.optJSONObject(KEY_PC);
                if (pc.optJSONObject(KEY_PC_GWC) != null) {
                    JSONObject gwc = pc.optJSONObject(KEY_PC_GWC);
                    // The pc object, not gwc, is passed because LayoutConfigurationParser looks up
                    // gWC itself; the result replaces the constructor's default layout.
                    gwConfiguration.setLayoutConfiguration(new LayoutConfigurationParser().parseData(pc, logAnalytics, isPortrait));
                    if (isPortrait) {
                        // When cMPs is absent, portrait falls back to 3 positions per category and
                        // landscape to 4.
                        gwConfiguration.setCategoryMaxPositions(gwc.optInt(KEY_PC_GWC_CATEGORY_MAXP, 3));
                    } else {
                        gwConfiguration.setCategoryMaxPositions(gwc.optInt(KEY_PC_GWC_CATEGORY_MAXP, 4));
                    }
                    gwConfiguration.setVideoAutoPlay(gwc.optBoolean(KEY_PC_GWC_VIDEO_AUTOP, false));
                    gwConfiguration.setShowApps(gwc.optBoolean(KEY_PC_GWC_SHOW_APPS, true));
                    gwConfiguration.setGwEnabled(gwc.optBoolean(KEY_PC_GWC_GW_ENABLED, false));
                    // An absent imsU gives null, the same value the constructor leaves in this
                    // field.
                    gwConfiguration.setImpsUrl(gwc.optString(KEY_PC_GWC_IMPSURL, null));
                    gwConfiguration.setBoardingIconsSession(gwc.optInt(KEY_PC_GWC_BCP_SESSION, 0));
                    gwConfiguration.setBoardingVideoUnitSession(gwc.optInt(KEY_PC_GWC_BVIDEO_SESSSION, 0));
                    gwConfiguration.setShowAdLabel(gwc.optBoolean(KEY_PC_GWC_SHOW_AD_LABEL, true));
                    gwConfiguration.setRewardEnabled(gwc.optBoolean(KEY_PC_GWC_RW_ENABLED, false));
                    gwConfiguration.setRewardAmount(gwc.optInt(KEY_PC_GWC_RW_AMOUNT, 200));
                    // The JSON value is in hours and is stored in seconds. A missing rIH gives 8 *
                    // 60 * 60 = 28800, and rIH 2 gives 7200.
                    gwConfiguration.setRewardInterval(gwc.optInt(KEY_PC_GWC_RW_INTERVAL, 8) * 60 * 60); // to seconds
                    gwConfiguration.setShowAdBanner(gwc.optBoolean(KEY_PC_GWC_SHOW_AD_BANNER, false));
                } else {
                    Logger.debug(TAG, "Grid is missing gwc node");
                }
            }
        } else {
            Logger.debug(TAG, "Grid at configuration is null");
        }

        return gwConfiguration;
    }
}
