/*
 * Puts the ironSource SDK's demand-only interstitial and rewarded video calls, and its rectangle
 * banner (mrec) calls, behind one shared object. It also fans the SDK's single global listener out
 * to listeners registered per instance id. getInstance creates the singleton together with the
 * three synchronized listener maps. init then registers the proxy itself as the SDK's interstitial
 * and rewarded listener, so an adapter has to add its listener under its instance id before
 * loading, or callbacks for that id are only logged at debug level. Show-failure callbacks with no
 * matching listener fall back to the instance whose load last succeeded. Consent and
 * child-directed metadata are pushed to the SDK from here as process-wide settings.
 */
package com.ixtenix.inventory.navidad.adapters.supersonic;

import android.app.Activity;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.ixtenix.inventory.navidad.adapters.BaseProxy;
import com.ixtenix.inventory.navidad.core.adapters.AdapterIbaStatus;

import java.beans.PropertyChangeSupport;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SupersonicProxy extends BaseProxy implements ISDemandOnlyInterstitialListener,
                                                          ISDemandOnlyRewardedVideoListener {

    /**
     * Set only when a ready callback finds a registered listener, and read only as the fallback
     * target in onInterstitialAdShowFailed; volatile makes each write visible to whichever thread
     * later reads it.
     */
    private volatile String lastInterstitialPlacementLoaded;

    private volatile String lastRewardedPlacementLoaded;

    /**
     * Created lazily by getInstance; the class offers no other way to obtain an instance.
     */
    private static SupersonicProxy instance;

    private Logger LOGGER = LoggerFactory.getLogger("navidad");

    /**
     * Stays IBA_NOT_SET until setIba is first called; adapters read it back through getIbaStatus
     * for their filter context.
     */
    private AdapterIbaStatus ibaStatus = AdapterIbaStatus.IBA_NOT_SET;

    /**
     * Keyed by SDK instance id, with at most one listener per id: a second add for the same id
     * replaces the first.
     */
    private static Map<String, ISDemandOnlyInterstitialListener> interstitialListenerMap;

    private static Map<String, ISDemandOnlyRewardedVideoListener> rewardedVideoListenerMap;

    private static Map<String, BannerListener> mrecListenerMap;

    private SupersonicProxy(PropertyChangeSupport shouldPropertyChanged) {
        super(shouldPropertyChanged);
    }

    /**
     * Only the first call constructs the proxy and the maps, so the PropertyChangeSupport passed
     * on later calls is ignored and those callers get the first caller's instance.
     */
    public static SupersonicProxy getInstance(PropertyChangeSupport shouldPropertyChanged) {
        if (instance == null) {
            instance = new SupersonicProxy(shouldPropertyChanged);
            interstitialListenerMap = Collections.synchronizedMap(new HashMap<String,
                    ISDemandOnlyInterstitialListener>());
            rewardedVideoListenerMap = Collections.synchronizedMap(new HashMap<String,
                    ISDemandOnlyRewardedVideoListener>());
            mrecListenerMap = Collections.synchronizedMap(new HashMap<String,
                    BannerListener>());
        }
        return instance;
    }

    /**
     * For BANNER the full IronSource.init also runs with the activity, while demand-only init
     * always uses the application context. Every call re-registers this proxy as both SDK
     * listeners, replacing whatever was set before.
     */
    void init(String applicationId, IronSource.AD_UNIT adUnit, Activity activity) {
        if (adUnit.equals(IronSource.AD_UNIT.BANNER)) {
            IronSource.init(activity, applicationId);
        }
        IronSource.initISDemandOnly(activity.getApplicationContext(), applicationId, adUnit);
        IronSource.setISDemandOnlyInterstitialListener(this);
        IronSource.setISDemandOnlyRewardedVideoListener(this);
    }

    /**
     * Forwards the activity lifecycle to the SDK; this has no effect on the listener maps.
     */
    @Override
    public void onPause(Activity activity) {
        IronSource.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        IronSource.onResume(activity);
    }

    /**
     * Readiness comes straight from the SDK for that instance id; the listener maps are not
     * consulted.
     */
    public boolean isInterstitialAdReady(String instanceId) {
        return IronSource.isISDemandOnlyInterstitialReady(instanceId);
    }

    public boolean isRewardedVideoAvailable(String instanceId) {
        return IronSource.isISDemandOnlyRewardedVideoAvailable(instanceId);
    }

    public void loadInterstitialAd(Activity activity, String instanceId) {
        IronSource.loadISDemandOnlyInterstitial(activity, instanceId);
    }

    public void showInterstitialAd(String instanceId) {
        IronSource.showISDemandOnlyInterstitial(instanceId);
    }

    public void loadRewardedVideo(Activity activity, String instanceId) {
        IronSource.loadISDemandOnlyRewardedVideo(activity, instanceId);
    }

    public void showRewardedVideo(String instanceId) {
        IronSource.showISDemandOnlyRewardedVideo(instanceId);
    }

    /**
     * A purely local check that asks the SDK nothing: a null layout or one already destroyed
     * counts as unavailable.
     */
    public boolean isMrecAvailable(IronSourceBannerLayout ironSourceBannerLayout) {
        return ironSourceBannerLayout != null && !ironSourceBannerLayout.isDestroyed();
    }

    /**
     * The caller keeps the returned layout and passes it to loadMrec, isMrecAvailable and
     * destroyMrec.
     */
    public IronSourceBannerLayout createMrec(Activity activity) {
        return IronSource.createBanner(activity, ISBannerSize.RECTANGLE);
    }

    public void loadMrec(IronSourceBannerLayout ironSourceBannerLayout, String instanceId) {
        IronSource.loadBanner(ironSourceBannerLayout,instanceId);
    }

    public void destroyMrec(IronSourceBannerLayout ironSourceBannerLayout) {
        IronSource.destroyBanner(ironSourceBannerLayout);
    }

    /**
     * Only IBA_SET_TO_TRUE maps to consent true; both IBA_SET_TO_FALSE and IBA_NOT_SET send false
     * to the SDK.
     */
    public void setIba(AdapterIbaStatus ibaStatus) {
        this.ibaStatus = ibaStatus;
        IronSource.setConsent(AdapterIbaStatus.IBA_SET_TO_TRUE == ibaStatus);
    }

    public AdapterIbaStatus getIbaStatus() {
        return ibaStatus;
    }

    /**
     * The flag is inverted into a string and written to both metadata keys, so iba true sends
     * "false" to each and iba false sends "true" to each.
     */
    public void setChildDirectedTreatment(boolean iba) {
        String defaultVal = iba ? "false" : "true";
        IronSource.setMetaData("is_child_directed", defaultVal);
        IronSource.setMetaData("is_deviceid_optout", defaultVal);
    }

    /**
     * Listeners must be added before the matching load call, because the dispatch methods below
     * drop events for ids with no entry; removing an id that was never added does nothing.
     */
    public void addInterstitialListener(String instanceId,
                                        ISDemandOnlyInterstitialListener listener) {
        interstitialListenerMap.put(instanceId, listener);
    }
    public void removeInterstitialListener(String instanceId) {
        interstitialListenerMap.remove(instanceId);
    }

    public void addRewardedListener(String instanceId,
                                    ISDemandOnlyRewardedVideoListener listener) {
        rewardedVideoListenerMap.put(instanceId, listener);
    }

    public void removeRewardedListener(String instanceId) {
        rewardedVideoListenerMap.remove(instanceId);
    }

    public void addMrecListener(String instanceId,
                                BannerListener listener) {
        mrecListenerMap.put(instanceId, listener);
    }

    public void removeMrecListener(String instanceId) {
        mrecListenerMap.remove(instanceId);
    }

    /**
     * The last-loaded instance is recorded only when a listener exists, so an instance nobody
     * listens for never becomes the show-failure fallback.
     */
    @Override
    public void onInterstitialAdReady(String instanceId) {
        if(interstitialListenerMap.containsKey(instanceId)) {
            lastInterstitialPlacementLoaded = instanceId;
            interstitialListenerMap.get(instanceId).onInterstitialAdReady(instanceId);
        }  else {
            LOGGER.debug("ISDemandOnlyInterstitialListener.onInterstitialAdReady({}) - no listener",
                    instanceId);
        }
    }

    @Override
    public void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
        if(interstitialListenerMap.containsKey(instanceId)) {
            interstitialListenerMap.get(instanceId)
                    .onInterstitialAdLoadFailed(instanceId, ironSourceError);
        } else {
            LOGGER.debug("ISDemandOnlyInterstitialListener.onInterstitialAdLoadFailed({}) -" +
                    " no listener", instanceId);
        }
    }

    @Override
    public void onInterstitialAdOpened(String instanceId) {
        if(interstitialListenerMap.containsKey(instanceId)) {
            interstitialListenerMap.get(instanceId).onInterstitialAdOpened(instanceId);
        } else {
            LOGGER.debug("ISDemandOnlyInterstitialListener.onInterstitialAdOpened({}) - no listener",
                    instanceId);
        }
    }

    @Override
    public void onInterstitialAdClosed(String instanceId) {
        if(interstitialListenerMap.containsKey(instanceId)) {
            interstitialListenerMap.get(instanceId).onInterstitialAdClosed(instanceId);
        } else {
            LOGGER.debug("ISDemandOnlyInterstitialListener.onInterstitialAdClosed({}) - no listener",
                    instanceId);
        }
    }

    /**
     * Dispatch has three tiers: the exact id, then the last instance that loaded, then a debug
     * log. For example, after "A" loads and the listener for "B" is removed, a show failure for
     * "B" reaches A's listener carrying the id "A" rather than "B".
     */
    @Override
    public void onInterstitialAdShowFailed(String instanceId, IronSourceError ironSourceError) {
        if(interstitialListenerMap.containsKey(instanceId)) {
            interstitialListenerMap.get(instanceId)
                    .onInterstitialAdShowFailed(instanceId, ironSourceError);
        } else if(interstitialListenerMap.containsKey(lastInterstitialPlacementLoaded)) {
            interstitialListenerMap
                    .get(lastInterstitialPlacementLoaded)
                    .onInterstitialAdShowFailed(lastInterstitialPlacementLoaded, ironSourceError);
        } else {
            LOGGER.debug("ISDemandOnlyInterstitialListener.onInterstitialAdShowFailed({}) -" +
                    " no listener", instanceId);
        }
    }

    @Override
    public void onInterstitialAdClicked(String instanceId) {
        if(interstitialListenerMap.containsKey(instanceId)) {
            interstitialListenerMap.get(instanceId).onInterstitialAdClicked(instanceId);
        } else {
            LOGGER.debug("ISDemandOnlyInterstitialListener.onInterstitialAdClicked({}) - no listener",
                    instanceId);
        }
    }

    /**
     * Mirrors onInterstitialAdReady: lastRewardedPlacementLoaded moves only when a listener is
     * registered for the id.
     */
    @Override
    public void onRewardedVideoAdLoadSuccess(String instanceId) {
        if(rewardedVideoListenerMap.containsKey(instanceId)) {
            lastRewardedPlacementLoaded = instanceId;
            rewardedVideoListenerMap.get(instanceId).onRewardedVideoAdLoadSuccess(instanceId);
        } else {
            LOGGER.debug("ISDemandOnlyRewardedVideoListener.onRewardedVideoAdLoadSuccess({}) -" +
                    " no listener", instanceId);
        }
    }

    @Override
    public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
        if(rewardedVideoListenerMap.containsKey(instanceId)) {
            rewardedVideoListenerMap.get(instanceId)
                    .onRewardedVideoAdLoadFailed(instanceId, ironSourceError);
        } else {
            LOGGER.debug("ISDemandOnlyRewardedVideoListener.onRewardedVideoAdLoadFailed({}) - " +
                    "no listener", instanceId);
        }
    }

    @Override
    public void onRewardedVideoAdOpened(String instanceId) {
        if(rewardedVideoListenerMap.containsKey(instanceId)) {
            rewardedVideoListenerMap.get(instanceId).onRewardedVideoAdOpened(instanceId);
        } else {
            LOGGER.debug("ISDemandOnlyRewardedVideoListener.onRewardedVideoAdOpened({}) - no listener", instanceId);
        }
    }

    @Override
    public void onRewardedVideoAdClosed(String instanceId) {
        if(rewardedVideoListenerMap.containsKey(instanceId)) {
            rewardedVideoListenerMap.get(instanceId).onRewardedVideoAdClosed(instanceId);
        } else {
            LOGGER.debug("ISDemandOnlyRewardedVideoListener.onRewardedVideoAdClosed({}) - no listener", instanceId);
        }
    }

    /**
     * Uses the same fallback as the interstitial case, this time to the last rewarded instance
     * that loaded successfully; if none has loaded yet, the field is null, no entry matches it,
     * and the event is only logged.
     */
    @Override
    public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
        if(rewardedVideoListenerMap.containsKey(instanceId)) {
            rewardedVideoListenerMap.get(instanceId)
                    .onRewardedVideoAdShowFailed(instanceId, ironSourceError);
        } else if(rewardedVideoListenerMap.containsKey(lastRewardedPlacementLoaded)) {
            rewardedVideoListenerMap
                    .get(lastRewardedPlacementLoaded)
                    .onRewardedVideoAdShowFailed(lastRewardedPlacementLoaded, ironSourceError);
        } else {
            LOGGER.debug("ISDemandOnlyRewardedVideoListener.onRewardedVideoAdShowFailed({}) - " +
                    "no listener", instanceId);
        }
    }

    @Override
    public void onRewardedVideoAdClicked(String instanceId) {
        if(rewardedVideoListenerMap.containsKey(instanceId)) {
            rewardedVideoListenerMap.get(instanceId).onRewardedVideoAdClicked(instanceId);
        } else {
            LOGGER.debug("ISDemandOnlyRewardedVideoListener.onRewardedVideoAdClicked({}) - no listener", instanceId);
        }
    }

    /**
     * The reward event is forwarded only to the listener registered under that exact id, with no
     * fallback.
     */
    @Override
    public void onRewardedVideoAdRewarded(String instanceId) {
        if(rewardedVideoListenerMap.containsKey(instanceId)) {
            rewardedVideoListenerMap.get(instanceId).onRewardedVideoAdRewarded(instanceId);
        } else {
            LOGGER.debug("ISDemandOnlyRewardedVideoListener.onRewardedVideoAdRewarded({}) - no listener", instanceId);
        }
    }
}
