/*
 * Bridges the game engine and a GameWallManager. Engine-facing methods such as StartPublisher,
 * ShowGameWall and HideGameWall post work to the UI thread and forward it to the manager. The
 * GameWallInterface callbacks that the manager invokes become engine messages, sent through
 * EngineMessenger to the "GameWallPlugin" target. The volatile o7GwOpened flag records whether the
 * wall was opened here: it is set on open, cleared on hide or on either close callback, and it
 * gates back-press handling and the visibility check. When isUnityEngine() is true, the engine is
 * paused on open and resumed on close or minigame click, while native ads go through the
 * inventory's native inventory.
 */
package com.ixtenix.engine.gamewall;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixtenix.engine.EngineBinding;
import com.ixtenix.engine.billing.BillingBinding;
import com.ixtenix.engine.messaging.EngineMessenger;
import com.ixtenix.felis.errorreporting.FelisErrorReporting;
import com.ixtenix.felis.inventory.Inventory;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.Util;
import com.ixtenix.gamewall.GameWallInterface;
import com.ixtenix.gamewall.GameWallManager;
import com.ixtenix.talkingfriends.event.EventBus;
import com.ixtenix.talkingfriends.event.EventListener;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class GameWallPlugin implements EventListener, GameWallInterface {

    private static final String TAG = "GameWallPlugin";
    /**
     * Held weakly so the plugin does not keep the activity alive, which means get() can return
     * null once the activity has been collected.
     */
    private final WeakReference<Activity> activityWeakReference;

    /**
     * Volatile so that writes made inside UI-thread runnables are seen by callers on other
     * threads, such as readers of isO7GwOpened.
     */
    private volatile boolean o7GwOpened;

    private final GameWallManager gameWallManager;
    private final EngineBinding engineBinding;
    private final EngineMessenger engineMessenger;

    private final BillingBinding billingBinding;

    private final Inventory inventory;

    /**
     * Set by a successful native load, and cleared by a failed load or by the shown ad closing or
     * erroring. showNativeAdInViews will not show anything unless this is true.
     */
    private final AtomicBoolean nativeInventoryLoaded = new AtomicBoolean();

    public GameWallPlugin(Activity activity, EngineMessenger engineMessenger, EngineBinding engineBinding, BillingBinding billingBinding, Inventory inventory) {
        this.activityWeakReference = new WeakReference<>(activity);
        this.engineMessenger = engineMessenger;
        this.engineBinding = engineBinding;
        this.billingBinding = billingBinding;
        this.inventory = inventory;

        o7GwOpened = false;

        // The manager receives the activity as it is at construction time and this plugin as its
        // callback target, so its events arrive in the GameWallInterface overrides below.
        gameWallManager = new GameWallManager(activityWeakReference.get(), this);

        // -10: main activity back-pressed event
        EventBus.getInstance().addListener(-10, this);
    }

    /**
     * Sets the flag before showing so that back presses during display are routed to the manager.
     * The activity passed on may be null if it has been collected. The method returns true on
     * every path, and openGameWall ignores the result.
     */
    private boolean checkAndOpenSoftView() {
        o7GwOpened = true;
        Activity activity = activityWeakReference.get();
        gameWallManager.showInDialog(activity);

        // The engine is paused only when isUnityEngine() is true; onGameWallWillClose,
        // onGameWallClose and onMiniGameClick resume it under the same check.
        if(engineBinding.isUnityEngine()){
            engineBinding.pauseEngine();
        }

        return true;
    }

    /**
     * Clears the flag first so back presses stop reaching the manager, then hides the wall; no
     * engine message is sent from here.
     */
    private void checkAndCloseSoftView() {
        o7GwOpened = false;
        gameWallManager.hide();
    }

    /**
     * Settings are applied through updateMinigames before start(), both inside one UI-thread
     * runnable, so the manager starts with the publisher settings already in place.
     */
    public void StartPublisher(final String pubSettings) {
        FelisErrorReporting.reportBreadcrumb(TAG, "StartPublisher");
        Util.runOnUiThread(() -> {
            gameWallManager.updateMinigames(pubSettings);
            gameWallManager.start();
        });
    }

    /**
     * Unlike StartPublisher, this calls the manager on the calling thread rather than posting to
     * the UI thread.
     */
    public void UpdateMinigames(final String jsonMinigames) {
        FelisErrorReporting.reportBreadcrumb(TAG, "UpdateMinigames");
        gameWallManager.updateMinigames(jsonMinigames);
    }

    @Override
    public void onEvent(int event, Object data) {
        // Event -10 is the only one registered in the constructor, and it reaches the manager only
        // while o7GwOpened is set. Any other event id throws IllegalStateException.
        switch (event) {
            case -10:
                Logger.debug(TAG, "debug " + TAG + " " + "MAIN_ACTIVITY_ON_BACK_PRESSED called");
                if (o7GwOpened) {
                    gameWallManager.onBackPressed();
                }
                break;
            default:
                throw new IllegalStateException("Unhandeled action: " + event);
        }
    }

    public void ShowGameWall() {
        Logger.debug(TAG, "debug " + TAG + "." + "ShowGameWall() called");
        FelisErrorReporting.reportBreadcrumb(TAG, "ShowGameWall");
        // The breadcrumb is recorded on the calling thread, while the actual opening runs later on
        // the UI thread.
        Util.runOnUiThread(this::openGameWall);
    }

    public void HideGameWall() {
        Logger.debug(TAG, "debug " + TAG + "." + "HideGameWall() called");
        FelisErrorReporting.reportBreadcrumb(TAG, "HideGameWall");
        Util.runOnUiThread(this::checkAndCloseSoftView);
    }

    public void ToggleSfxSound(final boolean enabled) {
        FelisErrorReporting.reportBreadcrumb(TAG, "ToggleSfxSound");
        Util.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (gameWallManager != null) {
                    gameWallManager.toggleGameSoundSetting(enabled);
                }
            }
        });
    }

    /**
     * If the manager is missing, the engine gets _NativeDialogCancelled with an empty payload
     * instead of a wall; note that this send uses the two-argument form.
     */
    private void openGameWall() {
        Logger.debug(TAG, "debug " + TAG + "." + "openGameWall() called");
        if (gameWallManager != null) {
            checkAndOpenSoftView();
        } else {
            engineMessenger.sendMessage("_NativeDialogCancelled", "");
        }
    }

    public boolean isGameWallVisible() {
        // Returns false whenever the plugin has not opened the wall, without consulting the
        // manager's own visibility state.
        if (o7GwOpened) {
            return gameWallManager.isGwVisible();
        }
        return false;
    }

    public boolean isO7GwOpened() {
        return o7GwOpened;
    }

    public void updatePromoConfiguration(String jsonPromoConfig) {
        if (gameWallManager != null) {
            // The update is posted to the UI thread with true as the second updateConfig argument.
            Util.runOnUiThread(() -> gameWallManager.updateConfig(jsonPromoConfig, true));
        }
    }

    /**
     * These native-ad relays call the manager directly on the calling thread. The load callback
     * passes an empty placement id, and a failed load also passes an empty id with false.
     */
    public void nativeAdLoaded(String nativeAdPlacementId) {
        gameWallManager.setNativeAdLoaded(true, nativeAdPlacementId);
    }

    public void nativeAdLoadFail() {
        gameWallManager.setNativeAdLoaded(false, "");
    }

    public void nativeAdClosed() {
        gameWallManager.setNativeAdClose();
    }

    public void nativeAdWillShow(String placementId) {
        gameWallManager.nativeAdWillShow(placementId);
    }

    public void onOfflineBannerClicked() {
        gameWallManager.showNoInternetConnectionDialog();
    }

    @Override
    public void onGameWallAvailable(boolean hasContent) {
        // The flag travels as the string "true" or "false" in a GameWallAvailable message.
        engineMessenger.sendMessage("GameWallPlugin", "GameWallAvailable", String.valueOf(hasContent));
    }

    @Override
    public void onGameWallShowRequest() {
        // Show requests from the manager are ignored here; opening happens only through
        // ShowGameWall.
        return;
    }

    @Override
    public boolean onGameWallWillClose() {
        // Clears the flag, resumes the engine under the isUnityEngine() check and sends
        // CloseGameWall; the false result is returned to the manager.
        o7GwOpened = false;

        if(engineBinding.isUnityEngine()){
            engineBinding.resumeEngine();
        }

        engineMessenger.sendMessage("GameWallPlugin", "CloseGameWall", "");
        return false;
    }

    @Override
    public boolean onMiniGameClick(String packageName) {
        // Sends the package name in OpenMinigame and resumes the engine, but leaves o7GwOpened
        // unchanged.
        engineMessenger.sendMessage("GameWallPlugin", "OpenMinigame", packageName);

        if(engineBinding.isUnityEngine()){
            engineBinding.resumeEngine();
        }

        return false;
    }

    @Override
    public void startLoadingNativeAd() {

        // Each outcome is stored in nativeInventoryLoaded before the manager is notified, so a
        // manager that reacts to nativeAdLoaded already sees isNativeAdValid() as true. Both
        // lambdas return null to satisfy the callbacks' return type.
        inventory.getNativeInventory().load(
                () -> {
                    nativeInventoryLoaded.set(true);
                    nativeAdLoaded("");
                    return null;
                },
                () -> {
                    nativeInventoryLoaded.set(false);
                    nativeAdLoadFail();
                    return null;
                }
        );

    }

    @Override
    public boolean isNativeAdValid() {
        return nativeInventoryLoaded.get();
    }

    @Override
    public boolean showNativeAdInViews(Map<String, View> viewMap, Map<String, Object> layoutMap) {
        // Returns true only when a loaded ad was handed to show. The close callback and the error
        // callback both notify the manager and clear the loaded flag, so another load is needed
        // before the next show. The will-show callback passes the placement name on to the
        // manager.
        if (isNativeAdValid()) {
            inventory.getNativeInventory().show(
                    (event, placementName) -> {
                        nativeAdClosed();
                        nativeInventoryLoaded.set(false);
                        return null;
                    },
                    error -> {
                        nativeAdClosed();
                        nativeInventoryLoaded.set(false);
                        return null;
                    },
                    placementName -> {
                        nativeAdWillShow(placementName);
                        return null;
                    },
                    viewMap
            );
            return true;
        }
        return false;
    }

    @Override
    public void closeNativeAd(){
        inventory.getNativeInventory().close();
    }

    @Override
    public void onRewardCollect(JSONObject rewardJSONObject) {
        // A null reward sends nothing; otherwise the JSON text is sent as OnInstantRewardClaim.
        if (rewardJSONObject == null) return;
        engineMessenger.sendMessage("GameWallPlugin", "OnInstantRewardClaim", rewardJSONObject.toString());
    }

    @Override
    public void onRewardActive(boolean rewardActive) {
        engineMessenger.sendMessage("GameWallPlugin", "GameWallRewardAvailable", Boolean.toString(rewardActive));
    }

    @Override
    public void onGameWallClose() {
        // Clears the flag and resumes the engine just as onGameWallWillClose does, but sends
        // OnGameWallClose instead and returns nothing.
        o7GwOpened = false;

        if(engineBinding.isUnityEngine()){
            engineBinding.resumeEngine();
        }

        engineMessenger.sendMessage("GameWallPlugin", "OnGameWallClose", "");
    }

    @Override
    public void showGameWallAdBanner(final ViewGroup viewGroup) {
        // The banner is shown only for users billingBinding does not report as paid. Its first
        // callback does nothing, and its second opens the manager's no-internet dialog.
        if (gameWallManager != null && !billingBinding.isPaidUser()){
            inventory.getBanner().show(
                    viewGroup,
                    event -> null,
                    () -> {
                        onOfflineBannerClicked();
                        return null;
                    }
            );
        }
    }

    @Override
    public void hideGameWallAdBanner() {
        // Uses the same paid-user check as showing, so for paid users no hide call is made.
        if (gameWallManager != null && !billingBinding.isPaidUser()){
            inventory.getBanner().hide();
        }
    }

}
