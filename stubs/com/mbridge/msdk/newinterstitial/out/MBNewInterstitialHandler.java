// Stand-in for the Mintegral SDK's interstitial (com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler):
// built on the application context, it loads at once and shows the ad as a plain placeholder
// toast, calling the listener (loaded, shown, closed).
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.widget.Toast;

import com.mbridge.msdk.out.MBFullScreenHandler;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler extends MBFullScreenHandler<NewInterstitialListener> {

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener newInterstitialListener) {
        listener = newInterstitialListener;
    }

    @Override
    protected void loading() {
    }

    @Override
    protected void loaded() {
        listener.onLoadCampaignSuccess(ids);
        listener.onResourceLoadSuccess(ids);
    }

    public void show() {
        ready = false;
        Toast.makeText(context, "Mintegral interstitial " + unitId, Toast.LENGTH_SHORT).show();
        main.post(() -> {
            listener.onAdShow(ids);
            main.post(() -> listener.onAdClose(ids, new RewardInfo()));
        });
    }
}
