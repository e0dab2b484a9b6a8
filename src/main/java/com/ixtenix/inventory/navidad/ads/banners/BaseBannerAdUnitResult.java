/*
 * Banner result whose state is derived from how long it has been shown, compared with the
 * adapter's ending and completed intervals.
 */
package com.ixtenix.inventory.navidad.ads.banners;

import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResultStates;

@SuppressWarnings("squid:S2160")
public class BaseBannerAdUnitResult extends AdUnitResult<BannerAdAdapter> {

    public BaseBannerAdUnitResult(BannerAdAdapter bannerAdAdapter) {
        super(bannerAdAdapter);
    }

    /**
     * With ending 25000 and completed 30000, a shown time of 10000 gives DISPLAYED, 27000 gives
     * ENDING, and 30000 or more gives COMPLETED.
     */
    @Override
    public void updateShownTimeInterval(long shownTimeIntervalMillis) {
        shownTimeInterval = shownTimeIntervalMillis;
        AdUnitResultStates state;
        if (shownTimeIntervalMillis < getEndingTimeIntervalMillis()) {
            state = AdUnitResultStates.DISPLAYED;
        } else if (shownTimeIntervalMillis < getCompletedTimeIntervalMillis()) {
            state = AdUnitResultStates.ENDING;
        } else {
            state = AdUnitResultStates.COMPLETED;
        }
        setState(state);
    }

    /**
     * Read from the adapter on every call.
     */
    public long getEndingTimeIntervalMillis() {
        return adAdapter.getEndingTimeIntervalMillis();
    }

    public long getCompletedTimeIntervalMillis() {
        return adAdapter.getCompletedTimeIntervalMillis();
    }
}
