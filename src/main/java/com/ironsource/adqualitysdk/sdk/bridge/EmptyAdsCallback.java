/*
 * Reports no ads by passing a new empty ArrayList to the task's listener rather than null.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;

final class EmptyAdsCallback extends Action {
    private AdsRequestTask task;

    EmptyAdsCallback(AdsRequestTask task) {
        this.task = task;
    }

    @Override
    public final void execute() {
        this.task.adsListener.onAdsLoaded(new ArrayList<>());
    }
}
