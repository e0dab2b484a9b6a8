/*
 * Builds the stop conditions used by ad selection from an AdSelectorConfig. createInstance maps
 * one StopConditions value to its condition object. createInstanceList converts each configured
 * name, always appends a forced stop, and adds a no-configuration condition when nothing was
 * configured.
 */
package com.ixtenix.inventory.navidad.core.factories;

import com.ixtenix.inventory.navidad.core.common.StopConditions;
import com.ixtenix.inventory.navidad.core.selection.conditions.FiniteIterationStopCondition;
import com.ixtenix.inventory.navidad.core.selection.conditions.ForceStopCondition;
import com.ixtenix.inventory.navidad.core.selection.conditions.NoConfigurationStopCondition;
import com.ixtenix.inventory.navidad.core.selection.conditions.StopCondition;
import com.ixtenix.inventory.navidad.core.selection.conditions.StorageSizeOneStopCondition;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StopConditionFactory {

    /**
     * Only FINITE_ITERATION reads the config, taking its max iteration count. UNKNOWN, like any
     * value without a case, throws UnsupportedOperationException.
     */
    public StopCondition createInstance(StopConditions stopConditionType, NavidAdConfig.AdSelectorConfig adSelectionConfig) {
        switch (stopConditionType) {
            case FORCE:
                return new ForceStopCondition();
            case FINITE_ITERATION:
                return new FiniteIterationStopCondition(adSelectionConfig.getMaxIteration());
            case STORAGE_FULL:
                return new StorageSizeOneStopCondition();
            case NO_CONFIG:
                return new NoConfigurationStopCondition();
            case UNKNOWN:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    public List<StopCondition> createInstanceList(NavidAdConfig.AdSelectorConfig adSelectionConfig){
        List<StopCondition> result = new ArrayList<>();

        for (String item: adSelectionConfig.getStopConditions()) {
            result.add(createInstance(StopConditions.convertFromBeToType(item), adSelectionConfig));
        }
        // FORCE always comes after the configured conditions. One configured name gives [that
        // condition, FORCE]. An empty config leaves size 1 here, which adds NO_CONFIG to give
        // [FORCE, NO_CONFIG].
        result.add(createInstance(StopConditions.FORCE, adSelectionConfig));
        if(result.size() == 1){
            result.add(createInstance(StopConditions.NO_CONFIG, adSelectionConfig));
        }

        // Callers get a read-only view and cannot add or remove conditions.
        return Collections.unmodifiableList(result);
    }
}
