/*
 * Wraps the ordered unit list and builds a fallback layout of icon units when no other list is
 * given.
 */
package com.ixtenix.gamewall.configuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The units of the wall in order; the grid's "l" array replaces the default.
 */
public class LayoutConfiguration {

    /**
     * Number of units the fallback layout builds.
     */
    private static final int DEFAULT_UNITS = 3;

    /**
     * Starts empty, so a fresh configuration has no units.
     */
    private List<UnitConfiguration> unitConfigurationsList = new ArrayList<>();

    /**
     * Icon units only, each filled with minigames first, then apps, then offers.
     */
    public static LayoutConfiguration defaultConfiguration(boolean isPortrait) {
        LayoutConfiguration configuration = new LayoutConfiguration();
        List<UnitConfiguration> units = new ArrayList<>();
        for (int i = 0; i < DEFAULT_UNITS; i++) {
            IconConfiguration unit = new IconConfiguration();
            unit.setUnitType(UnitConfiguration.UnitType.ICONS);
            // Arrays.asList is fixed-size, so it is copied into an ArrayList and each unit gets
            // its own changeable list.
            unit.setSlotPlanList(new ArrayList<>(Arrays.asList(UnitConfiguration.SlotPlan.MINI_GAME,
                    UnitConfiguration.SlotPlan.APP, UnitConfiguration.SlotPlan.CP)));
            // Ids run cat_0 to cat_2, each unit's row index equals its place in the list, and the
            // title is empty rather than null.
            unit.setId("cat_" + i);
            unit.setTitle("");
            unit.setRowIdx(i);
            units.add(unit);
        }
        configuration.setUnitConfigurationsList(units);
        return configuration;
    }

    public List<UnitConfiguration> getUnitConfigurationsList() {
        return unitConfigurationsList;
    }

    public void setUnitConfigurationsList(List<UnitConfiguration> unitConfigurationsList) {
        this.unitConfigurationsList = unitConfigurationsList;
    }
}
