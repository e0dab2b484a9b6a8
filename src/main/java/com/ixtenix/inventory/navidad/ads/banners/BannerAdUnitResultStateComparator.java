/*
 * Orders banner results by expiry, then by whether each adapter is offline weighed against live
 * connectivity, and otherwise by the parent comparator. Connectivity is read from the injected
 * AppContextService on every comparison, so one pair can order differently from call to call as
 * the connection changes.
 */
package com.ixtenix.inventory.navidad.ads.banners;

import com.ixtenix.inventory.api.o7.AppContextService;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResultStates;
import com.ixtenix.inventory.navidad.core.storage.comparators.AdUnitResultStateComparator;

/**
 * Orders expired results last. When exactly one of the two adapters is offline, the online one
 * comes first while there is connectivity (the offline one without connectivity), unless the
 * other result is displayed or ending. Remaining cases fall back to the parent comparator.
 */
public class BannerAdUnitResultStateComparator<T extends AdUnitResult<?>> extends AdUnitResultStateComparator<T> {

    private AppContextService appContextService;

    public BannerAdUnitResultStateComparator(AppContextService appContextService) {
        super();
        this.appContextService = appContextService;
    }

    @Override
    public int compare(T bannerAdUnitResult, T bannerAdUnitResult2) {
        AdUnitResultStates state = bannerAdUnitResult.getState();
        AdUnitResultStates state2 = bannerAdUnitResult2.getState();
        // Holds -1, which keeps the first result ahead; it is returned when the result that would
        // otherwise be pushed back is displayed or ending.
        int comparator = -1;
        // Expiry only decides when the states differ, so two expired results go on to the adapter
        // and parent checks.
        if (state != state2) {
            if (state == AdUnitResultStates.EXPIRED) {
                return  1;
            } else if (state2 == AdUnitResultStates.EXPIRED) {
                return  -1;
            }
        }

        AdAdapter adAdapter = bannerAdUnitResult.getAdAdapter();
        AdAdapter adAdapter2 = bannerAdUnitResult2.getAdAdapter();
        // Only a mixed pair, one offline and one online, takes this branch; two offline or two
        // online adapters go straight to the parent.
        if (adAdapter.isOfflineAd() != adAdapter2.isOfflineAd()) {
            // Example with connectivity: if the first adapter is offline and DISPLAYED, -1 keeps
            // it ahead; in any other non-expired state, 1 moves the online second result ahead.
            if (appContextService.hasConnectivity()) {
                if (adAdapter.isOfflineAd()) {
                    return isAdapterStateDisplayedOrEnding(state) ? comparator : 1;
                } else if (adAdapter2.isOfflineAd()) {
                    return isAdapterStateDisplayedOrEnding(state2) ? 1 : comparator;
                }
            } else {
                if (!adAdapter.isOfflineAd()) {
                    return isAdapterStateDisplayedOrEnding(state) ? comparator : 1;
                } else if (!adAdapter2.isOfflineAd()) {
                    return isAdapterStateDisplayedOrEnding(state2) ? 1 : comparator;
                }
            }
        }
        return super.compare(bannerAdUnitResult, bannerAdUnitResult2);
    }

    /**
     * A result in DISPLAYED or ENDING keeps its position against the mixed offline/online rule.
     */
    private boolean isAdapterStateDisplayedOrEnding(AdUnitResultStates state) {
        return state == AdUnitResultStates.DISPLAYED || state == AdUnitResultStates.ENDING;
    }
}
