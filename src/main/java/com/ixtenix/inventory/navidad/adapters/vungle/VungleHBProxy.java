/*
 * Wraps the Vungle SDK's static calls behind one shared object for the header-bidding adapters.
 * init starts SDK initialisation at most once while no start is already in flight, and passes the
 * result on to callbacks queued through addInitCallback. The load methods briefly block the
 * calling thread, polling until that init completes, before they load full-screen or banner ads by
 * placement and bid payload (watermark). Banners handed out by getBannerAd are kept and then
 * destroyed on the next canPlayBannerAd check. getRtbImpressionExtension supplies the SDK bid
 * token for outgoing bid requests.
 */
package com.ixtenix.inventory.navidad.adapters.vungle;

import android.content.Context;

import com.ixtenix.inventory.navidad.adapters.BaseProxy;
import com.vungle.warren.AdConfig;
import com.vungle.warren.BannerAdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.VungleSettings;
import com.vungle.warren.error.VungleException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VungleHBProxy extends BaseProxy {
    private static final String VUNGLE_BIDDER_TOKEN = "bid_token";
    private static VungleHBProxy instance = null;
    /**
     * Static flag, set when init starts and cleared in both SDK result callbacks; it gates init,
     * addInitCallback and waitForInitToFinish.
     */
    private static boolean isInitialising = false;

    private Logger logger;
    /**
     * Callbacks that joined an init already in flight; each one is notified once and the list is
     * then cleared.
     */
    private List<InitCallback> initCallbacks;
    /**
     * Banners returned by getBannerAd, kept so canPlayBannerAd can destroy them later.
     */
    private List<VungleBanner> retrievedVungleBanners;

    VungleHBProxy() {
        this.logger = LoggerFactory.getLogger("navidad");
        this.initCallbacks = Collections.synchronizedList(new ArrayList<InitCallback>());
        this.retrievedVungleBanners = Collections.synchronizedList(new ArrayList<VungleBanner>());
    }

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static VungleHBProxy getInstance() {
        if (instance == null) {
            instance = new VungleHBProxy();
        }

        return instance;
    }

    /**
     * Does nothing when the SDK is already initialised or a start is in flight, so in those cases
     * the passed initCallback never fires; such callers must use addInitCallback instead.
     */
    public synchronized void init(final String appId, final Context applicationContext, final InitCallback initCallback, final boolean isIba) {
        if (!Vungle.isInitialized() && !isInitialising) {
            isInitialising = true;
            // isIba true keeps the Android ID available to the SDK; false opts out of it.
            VungleSettings settings = new VungleSettings.Builder()
                    .setAndroidIdOptOut(!isIba)
                    .build();

            Vungle.init(appId, applicationContext, new InitCallback() {
                @Override
                public void onSuccess() {
                    // The flag is cleared before anyone is notified, so callbacks already see
                    // isInitializing() as false; queued callbacks run first, then the caller's own
                    // callback.
                    isInitialising = false;
                    for (InitCallback itCBack : initCallbacks) {
                        itCBack.onSuccess();
                    }
                    initCallbacks.clear();
                    if (initCallback != null) {
                        initCallback.onSuccess();
                    }
                }

                @Override
                public void onError(VungleException throwable) {
                    isInitialising = false;
                    for (InitCallback itCBack : initCallbacks) {
                        itCBack.onError(throwable);
                    }
                    initCallbacks.clear();
                    if (initCallback != null) {
                        initCallback.onError(throwable);
                    }
                }

                @Override
                public void onAutoCacheAdAvailable(String placementId) {
                    if (initCallback != null) {
                        initCallback.onAutoCacheAdAvailable(placementId);
                    }
                }
            }, settings);
        }
    }

    public boolean isInitialized() {
        return Vungle.isInitialized();
    }

    public boolean isInitializing() {
        return isInitialising;
    }

    public void loadHBAd(final String placementId, final String watermark, final AdConfig settings,
                         final LoadAdCallback loadAdCallback) {

        // If the SDK is not yet ready, waits up to about 1.5 s, but loadAd is called afterwards
        // even if init still has not finished.
        if (!Vungle.isInitialized()) {
            waitForInitToFinish();
        }
        Vungle.loadAd(placementId, watermark, settings, loadAdCallback);
    }

    public void loadHBBanner(final String placementId, final String watermark, final AdConfig.AdSize adSize,
                             final LoadAdCallback loadAdCallback) {
        if (!Vungle.isInitialized()) {
            waitForInitToFinish();
        }
        BannerAdConfig config = new BannerAdConfig();
        config.setAdSize(adSize);
        Banners.loadBanner(placementId, watermark, config, loadAdCallback);
    }

    /**
     * Always requests the BANNER size, whatever size was used for loadHBBanner; a non-null banner
     * is stored so the next canPlayBannerAd destroys it.
     */
    public VungleBanner getBannerAd(final String placementId, final String watermark,
                                     final PlayAdCallback callback) {
        BannerAdConfig config = new BannerAdConfig();
        config.setAdSize(AdConfig.AdSize.BANNER);
        VungleBanner retrievedVungleBanner = Banners.getBanner(placementId, watermark, config, callback);
        if (retrievedVungleBanner != null) {
            retrievedVungleBanners.add(retrievedVungleBanner);
        }
        return retrievedVungleBanner;
    }

    /**
     * Destroys every banner handed out earlier before checking readiness, so banner views already
     * returned by getBannerAd stop working after this call.
     */
    public boolean canPlayBannerAd(final String placementId, final String watermark) {
        for (VungleBanner vungleBanner : retrievedVungleBanners) {
            if (vungleBanner == null) {
                continue;
            }
            vungleBanner.destroyAd();
        }
        retrievedVungleBanners.clear();
        return Banners.canPlayAd(placementId, watermark, AdConfig.AdSize.BANNER);
    }

    public boolean canPlayAd(final String placementId, final String watermark) {
        return Vungle.canPlayAd(placementId, watermark);
    }

    public void playAd(final String placementId, final String watermark, final AdConfig settings,
                       final PlayAdCallback playAdCallback) {
        Vungle.playAd(placementId, watermark, settings, playAdCallback);
    }

    public Map<String, Object> getRtbImpressionExtension(Context context) {
        Map<String, Object> ext = new HashMap<>();

        Map<String, String> vungleImpExt = new HashMap<>();
        // Produces for example {"Vungle": {"bid_token": <token>}}.
        vungleImpExt.put("bid_token", getBidderToken(context));
        ext.put("Vungle", vungleImpExt);

        return ext;
    }

    /**
     * Registers the callback only while init is in flight; at any other time it is dropped and
     * never called.
     */
    public void addInitCallback(InitCallback initCallback) {
        if (isInitialising) {
            initCallbacks.add(initCallback);
        }
    }

    private String getBidderToken(Context context) {
        return Vungle.getAvailableBidTokens(context);
    }

    /**
     * Polls every 100 ms for at most 15 rounds (about 1.5 s), stopping early once the SDK reports
     * initialised; it returns at once when no init is in flight, for example after init failed.
     */
    private void waitForInitToFinish() {
        if (isInitialising) {
            int tries = 0;
            while (tries < 15) {
                try {
                    if (isInitialized()) {
                        logger.debug("Vungle init wait completed. Resuming running.");
                        break;
                    }
                    TimeUnit.MILLISECONDS.sleep(100);

                    logger.debug("Waiting for Vungle init to finish, check: {} of {}", tries, 10);
                    tries += 1;
                } catch (Exception e) {
                    // Any exception, including interruption of the sleep, ends the wait; the
                    // caller then goes on to load regardless.
                    break;
                }
            }
        }
    }
}
