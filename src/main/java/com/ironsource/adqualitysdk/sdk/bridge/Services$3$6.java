/*
 * An ad listener installed on the Services ad events. Each callback re-reads the current Services
 * ad listener and forwards the ad id and type only when one is set. A listener set or cleared
 * after init is therefore honoured, and a null one is skipped.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;

final class Services$3$6
implements ISAdQualityAdListener {
    private Services$3 this$1;

    Services$3$6(Services$3 p0) {
        this.this$1 = p0;
    }

    @Override
    public final void adDisplayed(String string, ISAdQualityAdType iSAdQualityAdType) {
        if (Services.getAdListener(this.this$1.this$0) != null) {
            Services.getAdListener(this.this$1.this$0).adDisplayed(string, iSAdQualityAdType);
        }
    }

    @Override
    public final void adClosed(String string, ISAdQualityAdType iSAdQualityAdType) {
        if (Services.getAdListener(this.this$1.this$0) != null) {
            Services.getAdListener(this.this$1.this$0).adClosed(string, iSAdQualityAdType);
        }
    }
}
