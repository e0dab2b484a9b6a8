/*
 * Wraps the Audience Network SDK calls for the banner, interstitial and rewarded adapters, so
 * adapters only hold ad objects and go through one place to create, load, query and show them.
 * Every load method first runs setup, which starts SDK initialization with the caller's init
 * listener if the SDK is not initialized yet. It then builds the ad and starts an asynchronous
 * load whose results go to the given listener, and the Hb variants add a bid payload to the load
 * config. The query and show helpers return false for a null ad. getRtbImpressionExtension
 * packages a cached bidder token for bidding requests.
 */
package com.ixtenix.inventory.navidad.adapters.facebook;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.ixtenix.inventory.navidad.adapters.BaseProxy;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FacebookProxy extends BaseProxy {

    /**
     * Key under which the bidder token appears inside the RTB extension map.
     */
    private static final String FB_AUDIENCE_NETWORK_TOKEN = "token";
    /**
     * Static cache: the token is fetched once per process on first need and reused for all later
     * extensions, whatever Context is passed then.
     */
    private static String bidderToken;
    private static FacebookProxy instance = null;

    private Logger LOGGER = LoggerFactory.getLogger("navidad");

    /**
     * Lazily created shared instance: the first call creates it and later calls return the same
     * object.
     */
    public static FacebookProxy getInstance() {
        if (instance == null) {
            instance = new FacebookProxy();
        }

        return instance;
    }

    /**
     * Creates its own AdView with the requested size and returns it so the caller can place the
     * view.
     */
    AdView loadBannerAd(Activity activity, String placementId, AdSize adSize, final AudienceNetworkAds.InitListener initListener, AdListener adListener) {
        setup(activity, initListener);

        AdView adView = new AdView(activity, placementId, adSize);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());

        return adView;
    }

    /**
     * Reuses an AdView the caller already holds and loads it with the bid payload instead of
     * creating a new view.
     */
    AdView loadHbBannerAd(Activity activity, AdView adView, final AudienceNetworkAds.InitListener initListener, AdListener adListener, String bidPayload) {
        setup(activity, initListener);

        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).withBid(bidPayload).build());

        return adView;
    }

    InterstitialAd loadInterstitialAd(Activity activity, String placementId, final AudienceNetworkAds.InitListener initListener, InterstitialAdListener interstitialAdListener) {
        setup(activity, initListener);

        InterstitialAd interstitialAd = new InterstitialAd(activity, placementId);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

        return interstitialAd;
    }

    InterstitialAd loadHbInterstitialAd(Activity activity, String placementId, final AudienceNetworkAds.InitListener initListener, InterstitialAdListener interstitialAdListener, String bidPayload) {
        setup(activity, initListener);

        InterstitialAd interstitialAd = new InterstitialAd(activity, placementId);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).withBid(bidPayload).build());

        return interstitialAd;
    }

    RewardedVideoAd loadRewardedAd(Activity activity, String placementId, final AudienceNetworkAds.InitListener initListener, RewardedVideoAdListener rewardedVideoAdListener) {
        setup(activity, initListener);

        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(activity, placementId);
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(rewardedVideoAdListener).build());

        return rewardedVideoAd;
    }

    RewardedVideoAd loadHbRewardedAd(Activity activity, String placementId, final AudienceNetworkAds.InitListener initListener, RewardedVideoAdListener rewardedVideoAdListener, String bidPayload) {
        setup(activity, initListener);

        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(activity, placementId);
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(rewardedVideoAdListener).withBid(bidPayload).build());

        return rewardedVideoAd;
    }

    private void setup(Activity activity, final AudienceNetworkAds.InitListener initListener) {
        // Checking isInitialized first keeps repeated loads from re-running initialization. The
        // init listener is handed to the SDK only when this call starts initialization, so
        // adapters that load later get no onInitialized call through this path.
        if (!AudienceNetworkAds.isInitialized(activity)) {
            AudienceNetworkAds.buildInitSettings(activity).withInitListener(initListener).initialize();
        }
    }

    boolean isInterstitialLoaded(InterstitialAd interstitialAd) {
        // Null means no load was ever requested; otherwise the SDK's own loaded flag decides.
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    public boolean isInterstitialAdInvalidated(InterstitialAd interstitialAd) {
        // Reports whether the SDK has marked a previously loaded ad as invalid; unlike the loaded
        // checks, this one is public.
        return interstitialAd != null && interstitialAd.isAdInvalidated();
    }

    boolean isRewardedLoaded(RewardedVideoAd rewardedVideoAd) {
        return rewardedVideoAd != null && rewardedVideoAd.isAdLoaded();
    }

    public boolean isRewardedAdInvalidated(RewardedVideoAd rewardedVideoAd) {
        return rewardedVideoAd != null && rewardedVideoAd.isAdInvalidated();
    }

    boolean showInterstitialAd(InterstitialAd interstitialAd) {
        if (interstitialAd != null) {
            // Returns the SDK's show() result, and false when there is no ad to show.
            return interstitialAd.show();
        }

        return false;
    }

    boolean showRewardedAd(RewardedVideoAd rewardedVideoAd) {
        if (rewardedVideoAd != null) {
            return rewardedVideoAd.show();
        }

        return false;
    }

    private String getBidderToken(Context context) {
        if (bidderToken == null) {
            bidderToken = BidderTokenProvider.getBidderToken(context);
        }

        return bidderToken;
    }

    /**
     * Builds a nested map such as {"Facebook": {"token": <bidder token>}}. Both maps are new on
     * every call, and only the token string is shared through the cache.
     */
    public Map<String, Object> getRtbImpressionExtension(Context context) {
        Map<String, Object> rtbRequestExt = new HashMap<>();
        Map<String, String> audienceNetwork = new HashMap<>();

        audienceNetwork.put(FB_AUDIENCE_NETWORK_TOKEN, getBidderToken(context));

        rtbRequestExt.put("Facebook", audienceNetwork);

        return rtbRequestExt;
    }
}
