/*
 * Orders ad unit results by their state's priority, highest first, and lets an optional second
 * comparator settle ties; without one, equal priorities compare as 0.
 */
package com.ixtenix.inventory.navidad.core.storage.comparators;

import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;

import java.util.Comparator;

public class AdUnitResultStateComparator<T extends AdUnitResult<?>> implements AdUnitResultComparator<T> {
    /**
     * Tie-breaker consulted only when both states have equal priority; null until
     * setDeeperComparator is called.
     */
    private Comparator<T> deepComparator;

    @Override
    public int compare(T adUnitResult1, T adUnitResult2) {
        int priority1 = adUnitResult1.getState().priority;
        int priority2 = adUnitResult2.getState().priority;
        int comp = 0;
        // The reversed sign puts higher priority first: priorities 3 and 1 give -1, so result1
        // sorts ahead.
        if (priority1 > priority2) {
            comp = -1;
        } else if (priority1 < priority2) {
            comp = 1;
        } else if (deepComparator != null) {
            comp = deepComparator.compare(adUnitResult1, adUnitResult2);
        }
        return comp;
    }

    public void setDeeperComparator(Comparator<T> comparator) {
        deepComparator = comparator;
    }

    protected Comparator<T> getDeepComparator() {
        return deepComparator;
    }
}
