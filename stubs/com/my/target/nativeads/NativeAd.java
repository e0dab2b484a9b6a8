// Stand-in for the myTarget SDK's native ad (com.my.target.nativeads.NativeAd): loads a placeholder
// banner at once and reports itself shown when its views are registered.
package com.my.target.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.my.target.common.CustomParams;
import com.my.target.nativeads.banners.NativePromoBanner;

import java.util.List;

public class NativeAd {

    public interface NativeAdListener {
        void onLoad(NativePromoBanner banner, NativeAd ad);

        void onNoAd(String reason, NativeAd ad);

        void onClick(NativeAd ad);

        void onShow(NativeAd ad);

        void onVideoPlay(NativeAd ad);

        void onVideoPause(NativeAd ad);

        void onVideoComplete(NativeAd ad);
    }

    private final CustomParams customParams = new CustomParams();
    private final NativePromoBanner banner = new NativePromoBanner();
    private NativeAdListener listener;

    public NativeAd(int slotId, Context context) {
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public CustomParams getCustomParams() {
        return customParams;
    }

    public void useExoPlayer(boolean use) {
    }

    /**
     * Every load delivers the one fixed banner, while the SDK loads over the network and can call
     * onNoAd.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onLoad(banner, this));
    }

    public NativePromoBanner getBanner() {
        return banner;
    }

    public void registerView(View view, List<View> clickableViews) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> listener.onClick(this));
        }
        // The show is reported at once on registration here, without waiting for the view to
        // appear.
        listener.onShow(this);
    }

    public void unregisterView() {
    }
}
