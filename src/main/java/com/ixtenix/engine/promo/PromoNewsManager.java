/*
 * Bridges a NewsPlugin and the game engine in both directions. Engine-facing calls such as
 * initNews, the open methods and onBackPressed are posted to the UI thread, logged as
 * error-reporting breadcrumbs and forwarded to the plugin. Plugin callbacks arrive through the
 * OnNewsController and OnNewsPluginController methods and become string messages for the engine,
 * mostly under the "PromoNewsPlugin" interface. When the engine binding reports Unity, each open
 * method pauses the engine after asking the plugin to show news, and only the close and cancel
 * paths resume it. initNews hands this object to the plugin, so it can act as the plugin's
 * controller.
 */
package com.ixtenix.engine.promo;

import android.app.Activity;

import com.ixtenix.engine.EngineBinding;
import com.ixtenix.engine.messaging.EngineMessenger;
import com.ixtenix.felis.errorreporting.FelisErrorReporting;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.Util;
import com.ixtenix.promo.news.NewsContext;
import com.ixtenix.promo.news.NewsCreativeHandler;
import com.ixtenix.promo.news.NewsInteraction;
import com.ixtenix.promo.news.NewsManager;
import com.ixtenix.promo.news.NewsPlugin;
import com.ixtenix.promo.news.OnNewsController;
import com.ixtenix.promo.news.OnNewsPluginController;
import com.ixtenix.promo.news.interstitial.InterstitialNewsManager;
import com.ixtenix.promo.news.manual.ManualNewsManager;
import com.ixtenix.talkingfriends.event.EventListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoNewsManager implements EventListener, OnNewsController, OnNewsPluginController {

    private static final String TAG = "PromoNewsManager";
    /**
     * Target name for every engine message sent here except the cancel message, which uses the
     * two-argument sendMessage.
     */
    private static final String NATIVE_INTERFACE = "PromoNewsPlugin";

    private Activity activity;
    private EngineMessenger engineMessenger;
    private EngineBinding engineBinding;
    /**
     * Built once in the constructor from the activity; every lifecycle, open and back call below
     * is forwarded to this single instance.
     */
    private NewsPlugin newsPlugin;

    public PromoNewsManager(final Activity activity, final EngineMessenger engineMessenger, EngineBinding engineBinding) {
        this.activity = activity;
        this.engineMessenger = engineMessenger;
        this.engineBinding = engineBinding;
        this.newsPlugin = new NewsPlugin(activity);
    }

    @Override
    public void onNewsClosed(NewsManager newsManager) {
        // Interstitial news counts as manual here, so the engine receives "true" for manual or
        // interstitial closes and "false" for any other NewsManager, such as auto news.
        boolean isManualNews = newsManager instanceof ManualNewsManager || newsManager instanceof InterstitialNewsManager;
        Logger.debug(TAG, "onNewsClosed, manual: " + isManualNews);
        setNewsClosed(isManualNews);
    }

    @Override
    public void onNewsCreativeClicked(NewsInteraction newsInteraction, NewsContext newsContext, NewsCreativeHandler newsCreativeHandler) {
        // The interaction handles the click itself, using the activity this manager was built with
        // as its host.
        newsInteraction.clicked(newsContext, newsCreativeHandler, activity);
    }

    /**
     * These lifecycle hooks forward on the caller's thread, unlike the methods below that post to
     * the UI thread.
     */
    public void onGridReady() {
        newsPlugin.onGridReady();
    }

    public void onFirstSceneInit() {
        newsPlugin.onFirstSceneInit();
    }

    public void onAppResume() {
        newsPlugin.onAppResume();
    }

    public void onAppPause(boolean initialized) {
        newsPlugin.onAppPause(initialized);
    }

    public void initNews() {
        // The plugin call and its breadcrumb run later on the UI thread, so initNews returns
        // before the plugin is initialised.
        Util.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FelisErrorReporting.reportBreadcrumb(TAG, "initNews");
                newsPlugin.initNews(PromoNewsManager.this);
            }
        });
    }

    public void openManualNews() {
        Util.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FelisErrorReporting.reportBreadcrumb(TAG, "openManualNews");
                newsPlugin.openManualNews();
                // Pausing happens only for Unity and only after the plugin has been asked to open;
                // the matching resume is in setNewsClosed or setNewsCanceled.
                if (engineBinding.isUnityEngine()) {
                    engineBinding.pauseEngine();
                }
            }
        });
    }

    /**
     * The placement parameter is final so the anonymous Runnable can capture it for the later
     * UI-thread call.
     */
    public void openManualNewsOnPlacement(final String placement) {
        Logger.debug(TAG, "openManualNewsOnPlacement %s", placement);
        Util.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FelisErrorReporting.reportBreadcrumb(TAG, "openManualNewsOnPlacement");
                newsPlugin.openManualNewsOnPlacement(placement);
                if (engineBinding.isUnityEngine()) {
                    engineBinding.pauseEngine();
                }
            }
        });
    }

    public void openAutoNews() {
        Logger.debug(TAG, "openAutoNews");
        Util.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FelisErrorReporting.reportBreadcrumb(TAG, "openAutoNews");
                newsPlugin.openAutoNews();
                if (engineBinding.isUnityEngine()) {
                    engineBinding.pauseEngine();
                }
            }
        });
    }

    public void openInterstitialNews() {
        Logger.debug(TAG, "openInterstitialNews");
        Util.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FelisErrorReporting.reportBreadcrumb(TAG, "openInterstitialNews");
                newsPlugin.openInterstitialNews();
                if (engineBinding.isUnityEngine()) {
                    engineBinding.pauseEngine();
                }
            }
        });
    }

    public void onBackPressed() {
        Util.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FelisErrorReporting.reportBreadcrumb(TAG, "onBackPressed");
                newsPlugin.onBackPressed();
            }
        });
    }

    protected void setNewsReady(boolean ready) {
        // Boolean.toString sends the flag as the text "true" or "false", the format every boolean
        // message here uses.
        engineMessenger.sendMessage(NATIVE_INTERFACE, "SetNewsReady", Boolean.toString(ready));
    }

    protected void setNewsPending(boolean pending) {
        engineMessenger.sendMessage(NATIVE_INTERFACE, "SetNewsPending", Boolean.toString(pending));
    }

    protected void updateManualNewsButton(String imageUrl) {
        try {
            Logger.debug(TAG, "Update manual news button: %s", imageUrl);
            JSONObject jsonObject = new JSONObject();
            // A null URL is sent as an empty "img" value and also marks manual news as not ready;
            // for example, null gives {"img":""} followed by "false", while a URL gives
            // {"img":"<url>"} followed by "true".
            jsonObject.put("img", imageUrl != null ? imageUrl : "");
            engineMessenger.sendMessage(NATIVE_INTERFACE, "UpdateManualNewsButton", jsonObject.toString());
            engineMessenger.sendMessage(NATIVE_INTERFACE, "SetManualNewsReady", imageUrl != null ? "true" : "false");
        } catch (JSONException e) {
            // If building the JSON fails, the failure is only logged and neither message reaches
            // the engine.
            Logger.debug(TAG, "Failed to update button data", e);
        }
    }

    protected void setNewsClosed(boolean isManualNews) {
        Logger.debug(TAG, "Set news closed: %s", isManualNews);
        if (engineBinding.isUnityEngine()) {
            // The engine is resumed before the close message is sent, mirroring the pause done in
            // the open methods.
            engineBinding.resumeEngine();
        }
        engineMessenger.sendMessage(NATIVE_INTERFACE, "SetNewsClosed", Boolean.toString(isManualNews));
    }

    protected void setNewsCanceled() {
        Logger.debug(TAG, "Set news canceled");
        if (engineBinding.isUnityEngine()) {
            engineBinding.resumeEngine();
        }
        // The cancel notice goes to "_NativeDialogCancelled" with an empty payload rather than to
        // the PromoNewsPlugin interface.
        engineMessenger.sendMessage("_NativeDialogCancelled", "");
    }

    protected void setManualNewsReadyForPlacements(String placements) {
        Logger.debug(TAG, "Set manual news ready for: %s", placements);
        // A null placement list is logged and then dropped, so the engine gets no message at all.
        if (placements == null) {
            return;
        }
        engineMessenger.sendMessage(NATIVE_INTERFACE, "SetManualNewsReadyForPlacements", placements);
    }

    @Override
    public void onEvent(int event, Object data) {
    }

    @Override
    public void onManualNewsReady(String placements) {
        setManualNewsReadyForPlacements(placements);
    }

    @Override
    public void onAutoNewsReady(boolean ready) {
        setNewsReady(ready);
    }

    @Override
    public void onAutoNewsPending(boolean pending) {
    }

    @Override
    public boolean onAutoNewsResetOnStart() {
        // Always answers false to the plugin.
        return false;
    }

    @Override
    public void onManualNewsBtnUpdate(String imageUrl) {
        updateManualNewsButton(imageUrl);
    }

    @Override
    public void onNewsCanceled() {
        setNewsCanceled();
    }
}
