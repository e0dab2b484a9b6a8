package com.ixtenix.gamewall.configuration;

import java.util.List;

/**
 * Basic Unit layout configuration class
 */
public class UnitConfiguration {

    /**
     * Possible Unit types in GW
     */
    public enum UnitType {
        /**
         * The constant names are what the parser matches against the config; the lowercase names
         * are used only as analytics labels.
         */
        VIDEO("video"), ICONS("icon"), BANNER("banner"), FILTERS("filters");
        private String name;

        UnitType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Possible types for slot plan
     */
    public enum SlotPlan {
        /**
         * Constant names must equal the config strings exactly, because the parser maps them with
         * valueOf.
         */
        RANDOM, NATIVE_AD, AD, CP, MINI_GAME, APP
    }

    private UnitType unitType;
    private List<SlotPlan> slotPlanList;
    /**
     * -1 marks a unit that was never placed by the parser; parsed units get their source array
     * position.
     */
    private int rowIdx = -1;


    /**
     * Returns unit type
     *
     * @return {@link com.ixtenix.gamewall.configuration.UnitConfiguration.UnitType}
     */
    public UnitType getUnitType() {
        return unitType;
    }

    /**
     * Sets unit type
     *
     * @param unitType {@link com.ixtenix.gamewall.configuration.UnitConfiguration.UnitType}
     */
    public void setUnitType(UnitType unitType) {
        this.unitType = unitType;
    }

    /**
     * Returns {@link com.ixtenix.gamewall.configuration.UnitConfiguration.SlotPlan} List
     *
     * @return {@link com.ixtenix.gamewall.configuration.UnitConfiguration.SlotPlan}
     */
    public List<SlotPlan> getSlotPlanList() {
        return slotPlanList;
    }

    /**
     * Sets {@link com.ixtenix.gamewall.configuration.UnitConfiguration.SlotPlan} List
     *
     * @param slotPlanList {@link com.ixtenix.gamewall.configuration.UnitConfiguration.SlotPlan} List
     */
    public void setSlotPlanList(List<SlotPlan> slotPlanList) {
        this.slotPlanList = slotPlanList;
    }

    /**
     * Returns row index
     *
     * @return row index
     */
    public int getRowIdx() {
        return rowIdx;
    }

    /**
     * Sets row index
     *
     * @param rowIdx row index
     */
    public void setRowIdx(int rowIdx) {
        this.rowIdx = rowIdx;
    }

}
