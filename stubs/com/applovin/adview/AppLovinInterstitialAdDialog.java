// Stand-in for the AppLovin SDK's interstitial dialog (com.applovin.adview.AppLovinInterstitialAdDialog):
// built on the application context, it shows the ad as a plain placeholder toast and reports it
// displayed, played and hidden.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AppLovinInterstitialAdDialog {

    private final Context context;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdVideoPlaybackListener playbackListener;

    AppLovinInterstitialAdDialog(Context context) {
        this.context = context;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    /**
     * Ignored, unlike the real dialog, so this stub never reports a click.
     */
    public void setAdClickListener(AppLovinAdClickListener listener) {
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
    }

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
        playbackListener = listener;
    }

    public void showAndRender(AppLovinAd ad) {
        Toast.makeText(context, "AppLovin interstitial", Toast.LENGTH_SHORT).show();
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            displayListener.adDisplayed(ad);
            playbackListener.videoPlaybackBegan(ad);
            // Playback is reported as ended at 100 percent and fully watched at once, though only
            // a toast was shown.
            playbackListener.videoPlaybackEnded(ad, 100, true);
            main.post(() -> displayListener.adHidden(ad));
        });
    }
}
