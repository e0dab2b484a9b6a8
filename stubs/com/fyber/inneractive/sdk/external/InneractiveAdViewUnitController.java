// Stand-in for the Fyber Marketplace SDK's banner controller (com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController):
// binds a plain placeholder into the given layout, reports the impression and clicks on it.
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public class InneractiveAdViewUnitController extends PlaceholderUnitController<InneractiveAdViewEventsListener> {

    private TextView placeholder;

    public void bindView(ViewGroup layout) {
        placeholder = placeholder(layout.getContext(), "Fyber banner " + spot.request.spotId, v -> eventsListener.onAdClicked(spot));
        layout.addView(placeholder);
        new Handler(Looper.getMainLooper()).post(() -> eventsListener.onAdImpression(spot));
    }

    public void unbindView(ViewGroup layout) {
        layout.removeView(placeholder);
    }
}
