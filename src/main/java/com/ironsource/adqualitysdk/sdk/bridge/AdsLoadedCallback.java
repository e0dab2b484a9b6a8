/*
 * Delivers a list of ads to the AdsListener held by an AdsRequestTask when it runs as an Action.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class AdsLoadedCallback extends Action {
    private AdsRequestTask task;
    private List ads;

    AdsLoadedCallback(AdsRequestTask task, List list) {
        this.task = task;
        this.ads = list;
    }

    @Override
    public final void execute() {
        this.task.adsListener.onAdsLoaded(this.ads);
    }
}
