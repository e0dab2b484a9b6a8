/*
 * Orders ad adapters by score, highest first; with the constructor flag set, offline ads are moved
 * ahead of all online ones before scores are compared.
 */
package com.ixtenix.inventory.navidad.core.storage.comparators;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import java.util.Comparator;

public class BestAdAdapterScoreComparator<T extends AdAdapter> implements Comparator<T> {
    private boolean ignoreOffline = false;

    public BestAdAdapterScoreComparator() {
    }

    public BestAdAdapterScoreComparator(boolean ignoreOffline) {
        this.ignoreOffline = ignoreOffline;
    }

    @Override
    public int compare(T t1, T t2) {
        // When two offline ads meet, they are ordered by score like any other pair.
        if (ignoreOffline) {
            // Only a mixed pair is decided here, with the offline ad first regardless of score.
            if (t1.isOfflineAd() && !t2.isOfflineAd()) {
                return -1;
            }
            if (t2.isOfflineAd() && !t1.isOfflineAd()) {
                return 1;
            }
        }
        double score1 = t1.getScore();
        double score2 = t2.getScore();
        // Scores 0.8 and 0.5 give -1, placing t1 first; a NaN score makes both tests false, so it
        // compares equal to anything.
        return (score1 > score2) ? -1 : ((score1 < score2) ? 1 : 0);
    }
}
