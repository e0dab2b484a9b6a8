// Part of the SuperAwesome SDK stand-in (no such class in the SDK): the state its interstitial and
// video ads share. Placements load at once; playing one shows a plain placeholder over the
// activity, which reports a click when tapped, and then closes.
package tv.superawesome.sdk.publisher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

/**
 * Interstitials and videos share this placeholder. Loads never fail, and play lays a grey view
 * over the activity's content rather than opening an ad screen. It sends adShown, then on the next
 * main-loop turn adEnded (video only), and then closes by itself with adClosed.
 */
final class SAFullscreen {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<Integer> loaded = new HashSet<>();
    private final String name;
    private final boolean rewarded;
    SAInterface listener;

    SAFullscreen(String name, boolean rewarded) {
        this.name = name;
        this.rewarded = rewarded;
    }

    void load(int placementId) {
        main.post(() -> {
            loaded.add(placementId);
            listener.onEvent(placementId, SAEvent.adLoaded);
        });
    }

    boolean hasAdAvailable(int placementId) {
        return loaded.contains(placementId);
    }

    void play(int placementId, Context context) {
        if (!loaded.remove(placementId) || !(context instanceof Activity)) {
            listener.onEvent(placementId, SAEvent.adFailedToShow);
            return;
        }
        TextView placeholder = new TextView(context);
        placeholder.setText("SuperAwesome " + name + " " + placementId);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setOnClickListener(view -> listener.onEvent(placementId, SAEvent.adClicked));
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        content.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        main.post(() -> {
            listener.onEvent(placementId, SAEvent.adShown);
            main.post(() -> {
                if (rewarded) {
                    listener.onEvent(placementId, SAEvent.adEnded);
                }
                content.removeView(placeholder);
                listener.onEvent(placementId, SAEvent.adClosed);
            });
        });
    }
}
