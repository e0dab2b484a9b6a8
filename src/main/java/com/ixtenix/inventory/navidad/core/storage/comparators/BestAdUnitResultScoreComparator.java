/*
 * Orders ad unit results by their adapter's score, highest first, with equal scores returning 0
 * and no further tie-breaking.
 */
package com.ixtenix.inventory.navidad.core.storage.comparators;

import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;

public class BestAdUnitResultScoreComparator<T extends AdUnitResult<?>> implements AdUnitResultComparator<T> {
    @Override
    public int compare(AdUnitResult result1, AdUnitResult result2) {
        // Both results must carry an adapter, since the score is read from it directly.
        double score1 = result1.getAdAdapter().getScore();
        double score2 = result2.getAdAdapter().getScore();
        return (score1 > score2) ? -1 : ((score1 < score2) ? 1 : 0);
    }
}
