/*
 * Reads the layout array "l" under gWC into a LayoutConfiguration, with one typed unit
 * configuration for each array entry that parses. parseData picks a handler by the entry's "uT"
 * value. Each handler fills the shared slot plan through parseSlotPlan and reads its own keys.
 * parseData then stamps the row index and may log a serving analytics event. Each entry is parsed
 * inside its own try, so an exception from a handler drops only that entry.
 */
package com.ixtenix.gamewall.configuration;

import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.gamewall.analytics.GameWallAnalyticsEvents;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for parsing layout data. It uses {@link org.json.JSONObject}
 */
public class LayoutConfigurationParser {

    private static final String TAG = LayoutConfigurationParser.class.getSimpleName();

    private static final String KEY_PC_GWC = "gWC";
    private static final String KEY_PC_LAYOUT = "l";
    private static final String KEY_ICON_UNIT_TYPE = "uT";
    private static final String KEY_UNIT_PLAN = "pP";
    private static final String KEY_ICON_TYPE = "icT";
    private static final String KEY_ICON_ITEMS = "is";
    private static final String KEY_ICON_TITLE = "t";
    private static final String KEY_ICON_MAX_POSITION = "mPs";

    private static final String KEY_ICON_ITEMS_ID = "id";
    private static final String KEY_ICON_ITEMS_INDEX = "i";
    private static final String KEY_ICON_ITEMS_TAG = "ta";
    private static final String KEY_ICON_ITEMS_TITLE = "t";

    private static final String KEY_ICON_MAX_SESSIONS = "mSs";
    private static final String KEY_ICON_ID = "id";


    /**
     * Parses {@link org.json.JSONObject} and creates GameWall {@link com.ixtenix.gamewall.configuration.LayoutConfiguration}.
     *
     * @param data {@link org.json.JSONObject} to be parsed
     * @return resulting {@link com.ixtenix.gamewall.configuration.LayoutConfiguration}
     */
    LayoutConfiguration parseData(JSONObject data, boolean logAnalytics, boolean isPortrait) {
        // Kept as the result when gWC or its "l" array is absent. Once "l" exists it is replaced,
        // so an array whose entries all fail yields an empty unit list rather than the defaults.
        LayoutConfiguration layoutConfiguration = LayoutConfiguration.defaultConfiguration(isPortrait);

        if (data.optJSONObject(KEY_PC_GWC) != null) {
            JSONObject gwc = data.optJSONObject(KEY_PC_GWC);
            if (gwc.optJSONArray(KEY_PC_LAYOUT) != null) {
                layoutConfiguration = new LayoutConfiguration();
                JSONArray unitArray = gwc.optJSONArray(KEY_PC_LAYOUT);
                List<UnitConfiguration> unitConfigurationList = new ArrayList<>(unitArray.length());

                UnitConfiguration unitConfiguration;

                for (int i = 0; i < unitArray.length(); i++) {
                    try {
                        JSONObject unit = (JSONObject) unitArray.get(i);
                        // Reset on each pass so that an entry whose type has no handler, such as
                        // FILTERS, is not mistaken for the previous entry's result.
                        unitConfiguration = null;
                        // uT is matched against the enum constant names, not the getName values,
                        // so it must read "ICONS", not "icon". A missing or unknown value makes
                        // valueOf throw, and the catch below skips the entry.
                        if (UnitConfiguration.UnitType.valueOf(unit.optString(KEY_ICON_UNIT_TYPE, "")) == UnitConfiguration.UnitType.VIDEO) {
                            unitConfiguration = handleVideoConfiguration(unit, i);
                        } else if (UnitConfiguration.UnitType.valueOf(unit.optString(KEY_ICON_UNIT_TYPE, "")) == UnitConfiguration.UnitType.ICONS) {
                            unitConfiguration = handleIconConfiguration(unit, i);
                        } else if (UnitConfiguration.UnitType.valueOf(unit.optString(KEY_ICON_UNIT_TYPE, "")) == UnitConfiguration.UnitType.BANNER) {
                            unitConfiguration = handleBannerConfiguration(unit, i);
                        }

                        if (unitConfiguration != null) {
                            // The row index is the entry's position in the JSON array, so skipped
                            // entries leave gaps. If entry 1 fails, the kept rows are 0 and 2.
                            unitConfiguration.setRowIdx(i);
                            unitConfigurationList.add(unitConfiguration);

                            // Analytics fire only for entries that parsed, and only when the
                            // caller asks and the gamewall group is active. The event carries the
                            // unit's getName value (ICONS gives "icon") and the raw entry JSON.
                            if (logAnalytics) {
                                if (FelisCore.getAnalytics().isGroupActive("gamewall")) {
                                    String unitJson = null;
                                    JSONObject unitObj = (JSONObject) unitArray.get(i);
                                    if (unitObj != null) {
                                        unitJson = unitObj.toString();
                                    }
                                    FelisCore.getAnalytics().logEvent(new GameWallAnalyticsEvents.GwServingAnalyticsEvent(unitConfiguration.getUnitType().getName(), unitJson));
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.debug(TAG, "Failed to parse unit configuration", e);
                    }
                }
                layoutConfiguration.setUnitConfigurationsList(unitConfigurationList);
            }
        } else {
            Logger.debug(TAG, "Layout configuration is missing in grid");
        }
        return layoutConfiguration;
    }

    /**
     * Used for parsing video unit configuration.
     * @return {@link com.ixtenix.gamewall.configuration.VideoConfiguration} that has corresponding UnitType, and plan slot List
     */
    private VideoConfiguration handleVideoConfiguration(JSONObject unit, int i) {
        // A video unit carries only its type and its slot plan.
        VideoConfiguration videoConfiguration = new VideoConfiguration();
        videoConfiguration.setUnitType(UnitConfiguration.UnitType.VIDEO);
        videoConfiguration.setSlotPlanList(parseSlotPlan(unit));
        return videoConfiguration;
    }

    /**
     * Used for parsing icon unit configuration.
     * @return {@link com.ixtenix.gamewall.configuration.IconConfiguration} that has corresponding UnitType, plan slot List and items List
     */
    private IconConfiguration handleIconConfiguration(JSONObject unit, int i) {
        IconConfiguration configuration = new IconConfiguration();
        configuration.setUnitType(UnitConfiguration.UnitType.ICONS);
        configuration.setSlotPlanList(parseSlotPlan(unit));
        // Without an id, the unit is named from its array position, so the entry at index 2
        // becomes "cat_2".
        String iconId = unit.optString(KEY_ICON_ID, "cat_" + i);
        String iconsUnitTitle = unit.optString(KEY_ICON_TITLE, "");
        // -1 marks that mPs was not given.
        Integer iconsUnitMaxPositions = unit.optInt(KEY_ICON_MAX_POSITION, -1);
        ArrayList<IconItemConfiguration> itemConfigurationList = new ArrayList<>();
        if (unit.optJSONArray(KEY_ICON_ITEMS) != null) {
            JSONArray itemArray = unit.optJSONArray(KEY_ICON_ITEMS);
            for (int j = 0; j < itemArray.length(); j++) {
                // optJSONObject returns null for an entry that is not an object. The reads that
                // follow then throw, and parseData's catch drops the whole unit.
                JSONObject iconsUnitItem = itemArray.optJSONObject(j);
                IconItemConfiguration iconConfiguration = new IconItemConfiguration();
                String id = iconsUnitItem.optString(KEY_ICON_ITEMS_ID, "");
                // Missing item fields default to empty strings and to an index of -1.
                Integer index = iconsUnitItem.optInt(KEY_ICON_ITEMS_INDEX, -1);
                String tag = iconsUnitItem.optString(KEY_ICON_ITEMS_TAG, "");
                String title = iconsUnitItem.optString(KEY_ICON_ITEMS_TITLE, "");
                iconConfiguration.setId(id);
                iconConfiguration.setIndex(index);
                iconConfiguration.setTag(tag);
                iconConfiguration.setTitle(title);
                itemConfigurationList.add(iconConfiguration);
            }
        }
        configuration.setId(iconId);
        configuration.setTitle(iconsUnitTitle);
        configuration.setMax_positions(iconsUnitMaxPositions);
        configuration.setItems(itemConfigurationList);
        return configuration;
    }

    /**
     * Builds a banner unit from the same id and item keys as an icon unit, but with a session
     * limit (mSs, default 10) in place of a title and a position limit.
     */
    private BannerConfiguration handleBannerConfiguration(JSONObject unit, int i) {
        BannerConfiguration bannerConfiguration = new BannerConfiguration();
        bannerConfiguration.setUnitType(UnitConfiguration.UnitType.BANNER);
        bannerConfiguration.setSlotPlanList(parseSlotPlan(unit));
        String iconId = unit.optString(KEY_ICON_ID, "cat_" + i);
        Integer iconsUnitMaxSessions = unit.optInt(KEY_ICON_MAX_SESSIONS, 10);
        ArrayList<IconItemConfiguration> itemConfigurationList = new ArrayList<>();
        if (unit.optJSONArray(KEY_ICON_ITEMS) != null) {
            JSONArray itemArray = unit.optJSONArray(KEY_ICON_ITEMS);
            for (int j = 0; j < itemArray.length(); j++) {
                JSONObject iconsUnitItem = itemArray.optJSONObject(j);
                IconItemConfiguration iconConfiguration = new IconItemConfiguration();
                String id = iconsUnitItem.optString(KEY_ICON_ITEMS_ID, "");
                Integer index = iconsUnitItem.optInt(KEY_ICON_ITEMS_INDEX, -1);
                String tag = iconsUnitItem.optString(KEY_ICON_ITEMS_TAG, "");
                String title = iconsUnitItem.optString(KEY_ICON_ITEMS_TITLE, "");
                iconConfiguration.setId(id);
                iconConfiguration.setIndex(index);
                iconConfiguration.setTag(tag);
                iconConfiguration.setTitle(title);
                itemConfigurationList.add(iconConfiguration);
            }
        }
        bannerConfiguration.setId(iconId);
        bannerConfiguration.setItems(itemConfigurationList);
        bannerConfiguration.setMaxSessions(iconsUnitMaxSessions);
        return bannerConfiguration;
    }

    /**
     * Maps each "pP" entry by enum constant name, such as "NATIVE_AD", keeping order and
     * duplicates. A missing pP array, or a name that matches no SlotPlan constant, throws out of
     * this method, and parseData then drops the whole unit. Only a JSONException from reading an
     * element is caught here, one element at a time.
     */
    private ArrayList<UnitConfiguration.SlotPlan> parseSlotPlan(JSONObject unit) {
        JSONArray planArray = unit.optJSONArray(KEY_UNIT_PLAN);
        ArrayList<UnitConfiguration.SlotPlan> planList = new ArrayList<>();
        for (int i = 0; i < planArray.length(); i++) {
            try {
                planList.add(UnitConfiguration.SlotPlan.valueOf(planArray.get(i).toString()));
            } catch (JSONException e) {
                Logger.debug(TAG, "Failed to add slot", e);
            }
        }
        return planList;
    }
}
