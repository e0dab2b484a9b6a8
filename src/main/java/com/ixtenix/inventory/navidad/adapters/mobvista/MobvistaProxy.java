/*
 * Wraps the ad SDK: it starts the SDK once, and for each format (new interstitial, rewarded video,
 * interstitial video, native) it builds, loads, checks, shows and clears SDK handlers. The proxy
 * keeps no per-ad state; each preload returns its handler, and the caller must keep it and pass it
 * back for readiness, show and clean calls. Load and init results arrive later through listeners,
 * not as return values. The only shared state is the static init flags, which every adapter reads
 * through isSdkInitialised before loading.
 */
package com.ixtenix.inventory.navidad.adapters.mobvista;

import android.app.Activity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.out.RewardVideoListener;
import com.mbridge.msdk.out.SDKInitStatusListener;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.BaseProxy;
import com.ixtenix.inventory.navidad.adapters.mobvista.placments.MobvistaPlacementData;

import java.util.Map;

public class MobvistaProxy extends BaseProxy {

    /**
     * Created lazily on the first getInstance call; the private constructor keeps this the only
     * place an instance is made.
     */
    private static MobvistaProxy instance;
    /**
     * These flags are static and shared by all adapters: init may start while both are false, it
     * is in flight while isInitialising is true, and it is done once initialised is true.
     */
    private static boolean initialised;
    private static boolean isInitialising;

    public static MobvistaProxy getInstance() {
        if (instance == null) {
            instance = new MobvistaProxy();
        }
        return instance;
    }

  private MobvistaProxy() {
    // no-op
  }


    /**
     * synchronized makes the check and set of isInitialising atomic among callers of this
     * instance.
     */
    public synchronized void init(String applicationId, String sign, Activity activity, AppServices appservices,
                                  boolean isIbaEnabled, String adapterName, MobvistaIbaConfigurator ibaConfigurator) {
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        // IBA settings are applied on every call, before the guard, even when the SDK is already
        // initialised.
        ibaConfigurator.setIba(sdk, activity, appservices, isIbaEnabled, adapterName);
        // Example: two adapters call setup. The first sets isInitialising and starts init; the
        // second only applies IBA and returns.
        if ((!initialised) && (!isInitialising)) {
            isInitialising = true;
            // Init reports back asynchronously, so initialised stays false until onInitSuccess
            // runs.
            sdk.init(sdk.getMBConfigurationMap(applicationId, sign), activity, new SDKInitStatusListener() {
                @Override
                public void onInitSuccess() {
                    initialised = true;
                    isInitialising = false;
                }

                @Override
                public void onInitFail(String s) {
                    // Clearing both flags lets a later init call retry from scratch.
                    initialised = false;
                    isInitialising = false;
                }
            });

        }
    }

    public boolean isSdkInitialised() {
        return initialised;
    }

    /**
     * Built on the application context; load results go to the listener.
     */
    public MBNewInterstitialHandler preloadInterstitial(final Activity activity, String placementId, String unitId, final NewInterstitialListener listener) {

        MBNewInterstitialHandler mbNewInterstitialHandler = new MBNewInterstitialHandler(activity.getApplicationContext(), placementId, unitId);
        mbNewInterstitialHandler.setInterstitialVideoListener(listener);
        mbNewInterstitialHandler.load();

      return mbNewInterstitialHandler;
    }

    /**
     * Returns true only when the handler is non-null and ready and show was called; otherwise it
     * returns false and shows nothing.
     */
    public boolean showInterstitial(MBNewInterstitialHandler handler) {

      if (handler != null && handler.isReady()) {
        handler.show();
        return true;
      } else {
        return false;
      }

    }

    public MBRewardVideoHandler preloadRewarded(final Activity activity, String placementId, String unitId, final RewardVideoListener listener) {
        // Unlike the new interstitial, this handler is built on the activity itself.
        MBRewardVideoHandler handler = new MBRewardVideoHandler(activity, placementId, unitId);
        handler.setRewardVideoListener(listener);
        handler.load();
        return handler;
    }

    public boolean isRewardedReady(MBRewardVideoHandler handler) {

        if (handler != null) {
          return handler.isReady();
        } else {
          return false;
        }

    }

    /**
     * The show is keyed by unit id; a null handler is ignored silently.
     */
    public void showRewarded(String unitId, MBRewardVideoHandler handler) {

        if (handler != null) {
          handler.show(unitId);
        }
    }

    public void cleanRewardedAd(MBRewardVideoHandler handler) {
        if (handler != null) {
            handler.clearVideoCache();
        }
    }

    public MBInterstitialVideoHandler preloadNonRewardedInterstitial(final Activity activity, String placementId,
                                                                     String unitId, final InterstitialVideoListener listener) {
        MBInterstitialVideoHandler handler = new MBInterstitialVideoHandler(activity, placementId, unitId);
        // The interstitial video handler receives its listener through setRewardVideoListener.
        handler.setRewardVideoListener(listener);
        handler.load();
        return handler;
    }

    public boolean isNonRewardedInterstitialReady(MBInterstitialVideoHandler handler) {

        if (handler != null) {
            return handler.isReady();
        } else {
            return false;
        }

    }

    public void showNonRewardedInterstitial(MBInterstitialVideoHandler handler) {

        if (handler != null) {
            handler.show();
        }
    }

    public void cleanNonRewardedInterstitialAd(MBInterstitialVideoHandler handler) {
        if (handler != null) {
            handler.clearVideoCache();
        } 
    }

    public MBNativeHandler loadNativeAd(final Activity activity, String placementId, final String unitId, final NativeListener.NativeAdListener listener) {

        // Handler properties come from the placement and unit ids, and load results go to the
        // native listener.
        Map<String, Object> properties = MBNativeHandler.getNativeProperties(placementId, unitId);
        MBNativeHandler handler = new MBNativeHandler(properties, activity.getApplicationContext());
        NativeListener.Template templateSize = new NativeListener.Template(2, 1);
        handler.addTemplate(templateSize);
        handler.setAdListener(listener);
        handler.load();
        return handler;
    }

    /**
     * There are no null checks here, so the handler, campaign and all three views must be
     * non-null.
     */
    public void showNativeAd(final Activity activity, final Campaign campaign, final MBNativeHandler handler, LinearLayout container, ImageView adIcon, Button adCallToAction) {

        MBMediaView mediaView = new MBMediaView(activity);
        // The media view fills its parent and is added to the container before the views are
        // registered.
        mediaView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mediaView.setNativeAd(campaign);
        container.addView(mediaView);
        // The container, icon and call-to-action button are each registered with the handler
        // against the same campaign.
        handler.registerView(container, campaign);
        handler.registerView(adIcon, campaign);
        handler.registerView(adCallToAction, campaign);
    }

    public void cleanNativeAd(MobvistaPlacementData mobvistaPlacementData, MBNativeHandler handler) {

        if (handler != null) {
            // The video cache is cleared, then the cache for this placement's unit id, and only
            // then is the handler released.
            handler.clearVideoCache();
            handler.clearCacheByUnitid(mobvistaPlacementData.getUnitId());
            handler.release();
        }
    }
}
