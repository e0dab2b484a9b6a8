// Stand-in for the Fyber Marketplace SDK's banner controller (com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController):
// binds a plain placeholder into the given layout, reports the impression and clicks on it.
package com.fyber.inneractive.sdk.external;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public class InneractiveAdViewUnitController implements InneractiveUnitController {

    InneractiveAdSpot spot;
    private InneractiveAdViewEventsListener eventsListener;
    private TextView placeholder;

    public void setEventsListener(InneractiveAdViewEventsListener listener) {
        eventsListener = listener;
    }

    public void bindView(ViewGroup layout) {
        placeholder = new TextView(layout.getContext());
        placeholder.setText("Fyber banner " + spot.request.spotId);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setOnClickListener(v -> eventsListener.onAdClicked(spot));
        layout.addView(placeholder);
        new Handler(Looper.getMainLooper()).post(() -> eventsListener.onAdImpression(spot));
    }

    public void unbindView(ViewGroup layout) {
        layout.removeView(placeholder);
    }
}
