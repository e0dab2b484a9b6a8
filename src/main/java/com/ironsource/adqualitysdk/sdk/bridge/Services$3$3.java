/*
 * An init listener handed to the EventSink. It forwards success or failure, with the error and
 * message unchanged, to Services.onInitSuccess or onInitFailed, so the sink's result ends
 * initialisation the same way the other paths do.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;

final class Services$3$3
implements ISAdQualityInitListener {
    private Services$3 this$1;

    Services$3$3(Services$3 p0) {
        this.this$1 = p0;
    }

    @Override
    public final void adQualitySdkInitSuccess() {
        Services.onInitSuccess(this.this$1.this$0);
    }

    @Override
    public final void adQualitySdkInitFailed(ISAdQualityInitError iSAdQualityInitError, String string) {
        Services.onInitFailed(this.this$1.this$0, iSAdQualityInitError, string);
    }
}
