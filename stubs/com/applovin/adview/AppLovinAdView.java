// Stand-in for the AppLovin SDK's banner view (com.applovin.adview.AppLovinAdView): renders a
// plain placeholder, reports it displayed once on screen and clicked when tapped.
package com.applovin.adview;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends FrameLayout {

    private AppLovinAdClickListener clickListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAd ad;

    /**
     * The sdk and size arguments are ignored; the placeholder has no set size.
     */
    public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, Context context) {
        super(context);
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    /**
     * The listener is dropped, unlike the real view, which reports loads to it; this stub never
     * loads an ad itself, so renderAd is the only way one appears.
     */
    public void setAdLoadListener(AppLovinAdLoadListener listener) {
    }

    public void renderAd(AppLovinAd ad) {
        this.ad = ad;
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("AppLovin banner");
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setOnClickListener(v -> clickListener.adClicked(ad));
        addView(placeholder);
        if (isAttachedToWindow()) {
            displayListener.adDisplayed(ad);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad != null) {
            displayListener.adDisplayed(ad);
        }
    }

    public void destroy() {
        removeAllViews();
        ad = null;
    }
}
