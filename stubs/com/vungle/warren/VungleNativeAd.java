// Stand-in for the Vungle SDK 6 native (MREC) ad (com.vungle.warren.VungleNativeAd): renders a
// plain placeholder view.
package com.vungle.warren;

import android.content.Context;
import android.view.View;

public class VungleNativeAd {

    private final VungleBanner view;

    VungleNativeAd(Context context, String placementId, PlayAdCallback callback) {
        view = new VungleBanner(context, "Vungle MREC " + placementId, placementId, callback);
    }

    public View renderNativeView() {
        return view;
    }

    public void finishDisplayingAd() {
        view.destroyAd();
    }
}
