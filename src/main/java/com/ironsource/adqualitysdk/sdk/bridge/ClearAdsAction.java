/*
 * Clears the receiver's storage of ads first, then marks that storage as no longer running.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ClearAdsAction extends BaseTask {

    private AdActionReceiver owner;

    ClearAdsAction(AdActionReceiver var1) {
        this.owner = var1;
    }

    @Override
    public final void run() {
        this.owner.storage.clearAds();
        Storage.setRunning(this.owner.storage, false);
    }
}
