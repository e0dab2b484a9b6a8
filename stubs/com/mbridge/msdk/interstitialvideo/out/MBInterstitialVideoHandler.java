// Stand-in for the Mintegral SDK's interstitial video (com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler):
// loads at once and shows a plain placeholder over the activity, calling the listener (loaded,
// shown, completed, closed).
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

import com.mbridge.msdk.out.MBVideoHandler;

public class MBInterstitialVideoHandler extends MBVideoHandler<InterstitialVideoListener> {

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void show() {
        showPlaceholder("Mintegral interstitial video " + unitId);
    }
}
