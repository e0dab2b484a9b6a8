package com.ixtenix.inventory.navidad.core.selection;

import android.app.Activity;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.common.AdSelectorResults;
import com.ixtenix.inventory.navidad.core.selection.conditions.StopCondition;
import com.ixtenix.inventory.navidad.core.selection.context.SelectionContext;
import com.ixtenix.inventory.navidad.core.selection.context.SelectorControllerContext;
import com.ixtenix.inventory.navidad.core.selection.processors.AdSelectorProcessor;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import java.util.List;

/**
 * This interface defines common methods that select ad among {@link AdAdapter}
 * collection
 */
public interface AdSelector {

    /**
     * This method starts the ad selection process and loads an advertisement
     * ad.
     *
     * @param activity              context Activity.
     * @param adUnitConfig          ad unit configuration.
     * @param adAdapters            list containing combined ad adapters from all partners
     * @param stopConditions        list of stop conditions
     * @param adSelectorProcessors  list of ad selector processors
     * @param adStorageController   ad storage controller
     * @return results of selection process
     */
    AdSelectorResults startSelection(final Activity activity, NavidAdConfig.AdUnitConfig adUnitConfig, final List<AdAdapter> adAdapters,
                              final List<StopCondition> stopConditions, final List<AdSelectorProcessor> adSelectorProcessors,
                              final AdStorageController adStorageController, final AppServices appServices, SelectorControllerContext selectorControllerContext) throws InterruptedException;

    /**
     * List of all active stop conditions. The list contains stop conditions
     * that stopped the selection.
     *
     * @return list of active stop conditions
     */
    List<StopCondition> getActiveStopConditions(
            final SelectionContext selectionContext, final List<StopCondition> stopConditions);

    /**
     * Retrieves adSelector type.
     *
     * @return AdSelectors type
     */
    AdSelectors getAdSelectorType();

    /**
     * Retrieves adSelector timeout.
     *
     * @return selector timeout
     */
    long getSelectorTimeoutMillis();

    /**
     * Identifier of this selector, used in the selector start, start failure and finish events.
     */
    String getAdSelectorId();

}
