// Stand-in for the Mintegral SDK's interstitial (com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler):
// built on the application context, it loads at once and shows the ad as a plain placeholder
// toast, calling the listener (loaded, shown, closed).
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String unitId;
    private final MBridgeIds ids;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.unitId = unitId;
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener newInterstitialListener) {
        listener = newInterstitialListener;
    }

    public void load() {
        main.post(() -> {
            ready = true;
            listener.onLoadCampaignSuccess(ids);
            listener.onResourceLoadSuccess(ids);
        });
    }

    public boolean isReady() {
        return ready;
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
