// Part of the Mintegral SDK stand-in (no such class in the SDK): the body its rewarded video,
// interstitial video and interstitial handlers share. They load at once, calling the listener, and
// are ready until shown.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class MBFullScreenHandler<L extends MBFullScreenListener> {

    protected final Handler main = new Handler(Looper.getMainLooper());
    protected final Context context;
    protected final String unitId;
    protected final MBridgeIds ids;
    protected L listener;
    protected boolean ready;

    protected MBFullScreenHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.unitId = unitId;
        ids = new MBridgeIds(placementId, unitId);
    }

    /**
     * Every load succeeds here; Mintegral reports failures through the listener instead.
     */
    public void load() {
        main.post(() -> {
            loading();
            ready = true;
            loaded();
        });
    }

    /** Tells the listener of the load before the ad is ready. */
    protected abstract void loading();

    /** Tells the listener of the load once the ad is ready. */
    protected abstract void loaded();

    public boolean isReady() {
        return ready;
    }
}
