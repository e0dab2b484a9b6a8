// Stand-in for the SuperAwesome SDK's banner view (tv.superawesome.sdk.publisher.SABannerAd): a
// plain placeholder that loads at once and reports shown, and clicked when tapped.
package tv.superawesome.sdk.publisher;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The banner placeholder loads without fail: load sends only adLoaded, on the next main-loop turn,
 * and never the SDK's adEmpty or adFailedToLoad. Play swaps in a grey text view and sends adShown.
 */
public class SABannerAd extends FrameLayout {

    private SAInterface listener;
    private Integer loadedPlacementId;

    public SABannerAd(Context context) {
        super(context);
    }

    public void setListener(SAInterface listener) {
        this.listener = listener;
    }

    public void load(int placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loadedPlacementId = placementId;
            listener.onEvent(placementId, SAEvent.adLoaded);
        });
    }

    public boolean hasAdAvailable() {
        return loadedPlacementId != null;
    }

    public void play(Context context) {
        int placementId = loadedPlacementId;
        TextView placeholder = new TextView(context);
        placeholder.setText("SuperAwesome banner " + placementId);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setOnClickListener(view -> listener.onEvent(placementId, SAEvent.adClicked));
        removeAllViews();
        addView(placeholder);
        listener.onEvent(placementId, SAEvent.adShown);
    }
}
