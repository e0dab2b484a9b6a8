// Stand-in for the Fyber Marketplace SDK's full-screen controller (com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController):
// shows a plain placeholder over the activity, calling the listeners (impression, video completed,
// dismissed).
package com.fyber.inneractive.sdk.external;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows a placeholder that closes itself one main-thread turn after the impression, unlike the
 * SDK, where the user closes the ad; destroy here does nothing.
 */
public class InneractiveFullscreenUnitController extends PlaceholderUnitController<InneractiveFullscreenAdEventsListener> {

    private InneractiveFullscreenVideoContentController videoController;

    public void addContentController(InneractiveFullscreenVideoContentController controller) {
        videoController = controller;
    }

    public void show(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        TextView placeholder = placeholder(activity, "Fyber " + spot.request.spotId, v -> eventsListener.onAdClicked(spot));
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        main.post(() -> {
            eventsListener.onAdImpression(spot);
            if (videoController != null && videoController.listener != null) {
                videoController.listener.onCompleted();
            }
            main.post(() -> {
                content.removeView(placeholder);
                spot.destroy();
                eventsListener.onAdDismissed(spot);
            });
        });
    }

    public void destroy() {
    }
}
