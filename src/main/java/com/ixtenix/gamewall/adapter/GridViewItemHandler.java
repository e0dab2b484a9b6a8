/*
 * Fills icon units with offer items ahead of time, grouping the units one per group in portrait
 * and two per group in landscape. The constructor builds every group at once: it walks the unit
 * configurations, sizes a slot list for each icon unit and fills its slots by taking items of the
 * planned types out of the shared list. The list passed in is changed in place, since each placed
 * item is removed so that no two slots get it. Placed items are stamped with their row, column,
 * unit id and "icon" type before the adapter reads the groups through getPredefinedArrayList.
 */
package com.ixtenix.gamewall.adapter;

import android.content.Context;

import com.ixtenix.gamewall.configuration.GWConfiguration;
import com.ixtenix.gamewall.configuration.IconConfiguration;
import com.ixtenix.gamewall.configuration.UnitConfiguration;
import com.ixtenix.gamewall.data.GWAppData;
import com.ixtenix.gamewall.data.GWBaseData;
import com.ixtenix.gamewall.data.GWMiniGame;
import com.ixtenix.gamewall.data.GWOfferData;
import com.ixtenix.gamewall.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

class GridViewItemHandler {

    private ArrayList<UnitConfiguration> unitConfigurationArrayList;
    private ArrayList<GWBaseData> gwBaseDataArrayList;

    private ArrayList<ArrayList<GWBaseData>> predefinedArrayList;

    private Context context;
    private GWConfiguration gwConfiguration;

    public GridViewItemHandler(Context context,
                               GWConfiguration gwConfiguration,
                               ArrayList<UnitConfiguration> unitConfigurationArrayList,
                               ArrayList<GWBaseData> gwBaseDataArrayList) {

        this.context = context;
        this.gwConfiguration = gwConfiguration;
        this.unitConfigurationArrayList = unitConfigurationArrayList;
        this.gwBaseDataArrayList = gwBaseDataArrayList;
        predefinedArrayList = new ArrayList<>();
        generateItemArrays(CommonUtils.isPortrait(context));
    }

    private void generateItemArrays(boolean isPortrait) {
        // Units per group: each group merges the icon slots of this many consecutive units.
        int noOfIcons = isPortrait ? 1 : 2;

        // Landscape example with units [I0, I1, V2, I3, I4], where V2 is not an icon unit: the
        // groups are I0+I1, then I3 alone with the non-icon flag set, then I4 alone. A group that
        // ends up empty without any non-icon unit stops the whole walk.
        for (int i = 0; i < unitConfigurationArrayList.size(); i = i + noOfIcons) {
            boolean wasBanner = false;
            ArrayList<GWBaseData> itemsGroupList = new ArrayList<>();

            for (int j = 0; j < noOfIcons; j++) {
                if (i + j < unitConfigurationArrayList.size()) {

                    UnitConfiguration unitConfiguration = unitConfigurationArrayList.get(i + j);
                    if (unitConfiguration instanceof IconConfiguration) {
                        // When every item has already been taken, the unit adds nothing, so its
                        // group stays empty and the walk may stop.
                        if (gwBaseDataArrayList.size() > 0) {
                            itemsGroupList.addAll(generateIconList((IconConfiguration) unitConfiguration));
                        }
                    } else {
                        wasBanner = true;
                    }
                } else {
                    break;
                }
            }
            // Empty groups are never stored, so the number of groups can be smaller than the
            // number of icon units.
            if (!itemsGroupList.isEmpty()) {
                predefinedArrayList.add(itemsGroupList);
            }
            if (itemsGroupList.isEmpty() && !wasBanner) {
                return;
            }
        }
    }

    /**
     * Makes one placeholder per slot, using the unit's own max positions or the category default
     * when that value is -1. For example, max positions 4 gives 4 placeholders. Each slot then
     * takes the first remaining item of the first slot plan type that has one left.
     */
    private ArrayList<GWBaseData> generateIconList(IconConfiguration iconConfiguration) {
        ArrayList<GWBaseData> dataList = new ArrayList<>();
        if (iconConfiguration.getMax_positions() != -1) {
            for (int i = 0; i < iconConfiguration.getMax_positions(); i++) {
                GWBaseData emptyArray = new GWBaseData();
                dataList.add(i, emptyArray);
            }
        } else {
            for (int i = 0; i < gwConfiguration.getCategoryMaxPositions(); i++) {
                GWBaseData emptyArray = new GWBaseData();
                dataList.add(i, emptyArray);
            }
        }

        for (int i = 0 ; i < dataList.size(); i++) {
            boolean zeroFilled = false;
            // Every slot tries the plans in the same order; with plans [CP, APP], slots take CP
            // offers until none are left and then move on to apps.
            for (int j = 0; j < iconConfiguration.getSlotPlanList().size(); j++) {
                // APP and CP items are placed only once the icon boarding session has been
                // reached; mini games are placed from the first session.
                if (iconConfiguration.getSlotPlanList().get(j).equals(UnitConfiguration.SlotPlan.APP) &&
                        gwConfiguration.getBoardingIconsSession() <= CommonUtils.getGameWallSessionCounter(context)) {

                    for (GWBaseData gwBaseData : gwBaseDataArrayList) {
                        if (gwBaseData.getType() == GWBaseData.ItemType.APP && gwBaseData instanceof GWAppData) {
                            if (gwBaseDataArrayList.contains(gwBaseData)) {
                                gwBaseData = setUnitPosition(gwBaseData, iconConfiguration, i);
                                dataList.set(i, gwBaseData);
                                // The loop breaks right after this removal; going on iterating the
                                // list after removing from it would throw
                                // ConcurrentModificationException.
                                gwBaseDataArrayList.remove(gwBaseData);
                                zeroFilled = true;
                                break;
                            }
                        }
                    }
                } else if (iconConfiguration.getSlotPlanList().get(j).equals(UnitConfiguration.SlotPlan.CP) &&
                        gwConfiguration.getBoardingIconsSession() <= CommonUtils.getGameWallSessionCounter(context)) {
                    for (GWBaseData gwBaseData : gwBaseDataArrayList) {
                        if (gwBaseData.getType() == GWBaseData.ItemType.CP && gwBaseData instanceof GWOfferData) {
                            if (gwBaseDataArrayList.contains(gwBaseData)) {
                                gwBaseData = setUnitPosition(gwBaseData, iconConfiguration, i);
                                dataList.set(i, gwBaseData);
                                gwBaseDataArrayList.remove(gwBaseData);
                                zeroFilled = true;
                                break;
                            }
                        }
                    }
                } else if (iconConfiguration.getSlotPlanList().get(j).equals(UnitConfiguration.SlotPlan.MINI_GAME)) {
                    for (GWBaseData gwBaseData : gwBaseDataArrayList) {
                        if (gwBaseData.getType() == GWBaseData.ItemType.MINI_GAME && gwBaseData instanceof GWMiniGame) {
                            if (gwBaseDataArrayList.contains(gwBaseData)) {
                                gwBaseData = setUnitPosition(gwBaseData, iconConfiguration, i);
                                dataList.set(i, gwBaseData);
                                gwBaseDataArrayList.remove(gwBaseData);
                                zeroFilled = true;
                                break;

                            }
                        }
                    }
                }
                // Once a slot is filled, the remaining plans are not tried for it; a slot that no
                // plan fills keeps its placeholder.
                if (zeroFilled) {
                    break;
                }
            }
        }

        List<GWBaseData> itemsToRemove = new ArrayList<>();
        boolean allItemsToRemove = true;
        for (int k = 0; k < dataList.size(); k++) {
            if (dataList.get(k).getName() == null) {
                itemsToRemove.add(dataList.get(k));
            } else {
                allItemsToRemove = false;
            }
        }
        // Placeholders are dropped only when no slot was filled, which returns an empty list; with
        // 4 slots and 2 filled, all 4 entries stay, including both placeholders.
        if (allItemsToRemove) {
            dataList.removeAll(itemsToRemove);
        }
        return dataList;
    }

    ArrayList<ArrayList<GWBaseData>> getPredefinedArrayList() {
        return predefinedArrayList;
    }

    /**
     * Changes the item itself and not a copy; the column is the slot index inside this unit.
     */
    private GWBaseData setUnitPosition(GWBaseData baseData, IconConfiguration iconConfiguration, int pos) {
        baseData.setRowIdx(iconConfiguration.getRowIdx());
        baseData.setColIdx(pos);
        baseData.setUnitId(iconConfiguration.getId());
        baseData.setUnitTypeStr("icon");
        return baseData;
    }
}
