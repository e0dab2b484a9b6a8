// Stand-in for the Fyber Marketplace SDK's ad spot (com.fyber.inneractive.sdk.external.InneractiveAdSpot),
// an ad service that is not rebuilt: every request fills at once on the main thread.
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;

public class InneractiveAdSpot {

    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode);
    }

    private RequestListener requestListener;
    private boolean ready;
    /** The last request made on this spot. */
    public InneractiveAdRequest request;

    InneractiveAdSpot() {
    }

    public void addUnitController(InneractiveUnitController controller) {
        if (controller instanceof PlaceholderUnitController) {
            ((PlaceholderUnitController<?>) controller).spot = this;
        }
    }

    public void setRequestListener(RequestListener listener) {
        requestListener = listener;
    }

    public void requestAd(InneractiveAdRequest adRequest) {
        request = adRequest;
        // Always fills here; the real spot may report onInneractiveFailedAdRequest, such as
        // NO_FILL.
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            requestListener.onInneractiveSuccessfulAdRequest(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
    }
}
