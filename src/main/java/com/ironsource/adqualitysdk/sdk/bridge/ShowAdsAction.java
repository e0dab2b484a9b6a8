/*
 * Marks the receiver's storage as running first, then asks that storage to show ads.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ShowAdsAction extends BaseTask {

    private AdActionReceiver owner;

    ShowAdsAction(AdActionReceiver var1) {
        this.owner = var1;
    }

    @Override
    public final void run() {
        Storage.setRunning(this.owner.storage, true);
        this.owner.storage.showAds();
    }
}
