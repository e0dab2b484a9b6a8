/*
 * Display strategy that picks the stored result ranked best by a score comparator, and reports
 * itself as the best-rank strategy.
 */
package com.ixtenix.inventory.navidad.core.display;

import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.comparators.AdUnitResultComparator;
import com.ixtenix.inventory.navidad.core.storage.comparators.BestAdUnitResultScoreComparator;

public abstract class BaseBestRankDisplayStrategy<T extends AdUnitResult<?>> extends BaseAdDisplayStrategy<T> {



    public BaseBestRankDisplayStrategy(AdStorageController<T> adStorageController) {
        super(adStorageController);
    }

    @Override
    protected AdUnitResultComparator<T> createComparator() {
        // Creates a fresh comparator per strategy instance. It needs no subclass state, which
        // matters because it is created inside the base constructor.
        return new BestAdUnitResultScoreComparator<>();
    }

    @Override
    public AdDisplayStrategies getName() {
        return AdDisplayStrategies.BEST_RANK;
    }
}
