// Part of the Audience Network SDK stand-in (no such class in the SDK): the body its interstitial and
// rewarded video share. It loads at once (from the bid it is given, for header bidding) and shows a
// plain placeholder over the activity, which reports a click when tapped, then closes.
package com.facebook.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

abstract class FullScreenAd<L extends AdListener> implements Ad {

    /** The load config builder: keeps the listener and the bid. */
    abstract static class ConfigBuilder<L extends AdListener, B> {
        L listener;
        String bid;

        @SuppressWarnings("unchecked")
        public B withAdListener(L adListener) {
            listener = adListener;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B withBid(String bidPayload) {
            bid = bidPayload;
            return (B) this;
        }
    }

    /** A built load config: the listener and the bid. */
    static class LoadConfig<L extends AdListener> {
        final L listener;
        final String bid;

        LoadConfig(L listener, String bid) {
            this.listener = listener;
            this.bid = bid;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String name;
    L listener;
    private String bid;
    private boolean loaded;

    FullScreenAd(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    void load(LoadConfig<L> config) {
        listener = config.listener;
        bid = config.bid;
        // Always loads here, on the next main-thread turn; the SDK may call onError instead, as on
        // no fill.
        main.post(() -> {
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        // Never true in this stub; the SDK reports true once a loaded ad has expired.
        return false;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Activity activity = (Activity) context;
        TextView placeholder = new TextView(activity);
        placeholder.setText(bid != null ? bid : name);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setOnClickListener(v -> listener.onAdClicked(this));
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        main.post(() -> {
            shown();
            main.post(() -> {
                content.removeView(placeholder);
                closed();
            });
        });
        return true;
    }

    /** Tells the listener the ad is on screen. */
    abstract void shown();

    /** Tells the listener the ad was taken off the screen. */
    abstract void closed();

    public void destroy() {
        loaded = false;
    }
}
