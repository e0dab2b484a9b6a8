/*
 * An action callback that tells the owning Services it is ready once the event manager reports
 * onDone.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class Services$3$2
implements AsyncStorage.ActionCallback {
    private Services$3 this$1;

    Services$3$2(Services$3 p0) {
        this.this$1 = p0;
    }

    @Override
    public final void onDone() {
        Services.onReady(this.this$1.this$0);
    }
}
