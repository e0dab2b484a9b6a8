/*
 * Coordinates three promotional news flows (auto, manual and interstitial), each built from a
 * manager, a data parser, a creative parser, an interaction and an event reporter, all sharing one
 * grid data proxy and one image handler pool. initNews must run first: it creates, wires and
 * initializes these objects, then replays any grid-ready, new-session or first-scene calls that
 * arrived earlier and were held in pending flags. To open a flow, openNewsDialog first makes sure
 * a full-screen immersive dialog is showing; the flow's soft view helper then shows, and its
 * showInternal inflates the pager into that dialog through openNews. Closing arrives through
 * onNewsClosed, which removes the layout, dismisses the dialog and notifies the optional
 * controller, while event bus messages and back presses go to whichever helper is currently shown.
 */
package com.ixtenix.promo.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.felis.core.session.Session;
import com.ixtenix.funnetworks.analytics.SessionHelper;
import com.ixtenix.funnetworks.ui.ImmersiveMode;
import com.ixtenix.funnetworks.ui.dialog.ImmersiveDialog;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.UnscaledBitmapLoader;
import com.ixtenix.promo.news.analytics.PromoAnalyticsEvents;
import com.ixtenix.promo.news.auto.AutoNewsCreativeDataParser;
import com.ixtenix.promo.news.auto.AutoNewsDataParser;
import com.ixtenix.promo.news.auto.AutoNewsEventReporter;
import com.ixtenix.promo.news.auto.AutoNewsInteraction;
import com.ixtenix.promo.news.auto.AutoNewsManager;
import com.ixtenix.promo.news.creative.image.PromoCreativeImageCachePool;
import com.ixtenix.promo.news.creative.image.PromoCreativeImageHandlerPool;
import com.ixtenix.promo.news.interstitial.InterstitialNewsCreativeDataParser;
import com.ixtenix.promo.news.interstitial.InterstitialNewsDataParser;
import com.ixtenix.promo.news.interstitial.InterstitialNewsEventReporter;
import com.ixtenix.promo.news.interstitial.InterstitialNewsInteraction;
import com.ixtenix.promo.news.interstitial.InterstitialNewsManager;
import com.ixtenix.promo.news.manual.ManualNewsButtonHandler;
import com.ixtenix.promo.news.manual.ManualNewsCreativeDataParser;
import com.ixtenix.promo.news.manual.ManualNewsData;
import com.ixtenix.promo.news.manual.ManualNewsDataParser;
import com.ixtenix.promo.news.manual.ManualNewsEventReporter;
import com.ixtenix.promo.news.manual.ManualNewsInteraction;
import com.ixtenix.promo.news.manual.ManualNewsManager;
import com.ixtenix.promo.news.manual.ManualNewsPlacementPolicy;
import com.ixtenix.promo.news.ui.NewsPagerController;
import com.ixtenix.talkingfriends.event.EventBus;
import com.ixtenix.talkingfriends.event.EventListener;

/**
 * Master class for news plugin.
 *
 */
public class NewsPlugin implements EventListener, OnNewsController, Session.Listener {

    private static final String TAG = "NewsPlugin";

    /**
     * Activity used as the context for every manager, for inflating the pager layout and as the
     * dialog's owner.
     */
    protected Activity main;

    /**
     * Optional callback target set by initNews; every call to it is guarded by a null check, so a
     * null controller just means no notifications.
     */
    protected OnNewsPluginController controller;

    /**
     * A single proxy shared by all three managers and all three event reporters; it is wired in
     * applyProperties.
     */
    protected NewsGridDataProxy newsGridDataProxy;

    protected AutoNewsManager autoNewsManager;

    protected AutoNewsDataParser autoNewsDataParser;

    protected AutoNewsCreativeDataParser autoNewsCreativeDataParser;

    protected AutoNewsInteraction autoNewsInteraction;

    protected AutoNewsEventReporter autoNewsEventReporter;

    protected ManualNewsManager manualNewsManager;

    protected ManualNewsDataParser manualNewsDataParser;

    protected ManualNewsCreativeDataParser manualNewsCreativeDataParser;

    protected ManualNewsInteraction manualNewsInteraction;

    protected ManualNewsEventReporter manualNewsEventReporter;

    protected InterstitialNewsManager interstitialNewsManager;

    protected InterstitialNewsDataParser interstitialNewsDataParser;

    protected InterstitialNewsCreativeDataParser interstitialNewsCreativeDataParser;

    protected InterstitialNewsInteraction interstitialNewsInteraction;

    protected InterstitialNewsEventReporter interstitialNewsEventReporter;

    protected PromoCreativeImageCachePool promoCreativeImageCachePool;

    /**
     * Shared by all three managers and backed by promoCreativeImageCachePool, which
     * applyProperties attaches.
     */
    protected PromoCreativeImageHandlerPool promoCreativeImageHandlerPool;

    /**
     * Set by openNews while a pager is open; onNewsClosed nulls it first, so the helper's hideImpl
     * does not close the pager a second time.
     */
    protected NewsPagerController newsPager;

    /**
     * Inflated pager view that is added to the dialog window; on close it is removed from its
     * parent.
     */
    protected View newsPagerLayout;

    /**
     * Created in initObjects; each helper overrides showInternal to open the pager and hideImpl to
     * close it.
     */
    protected ManualNewsSoftViewHelper manualNewsSoftViewHelper;

    protected AutoNewsSoftViewHelper autoNewsSoftViewHelper;

    protected InterstitialNewsSoftViewHelper interstitialNewsSoftViewHelper;

    /**
     * Last button handler reported to the controller; onButtonUpdate compares it by reference to
     * skip duplicate updates, and openManualNews uses it to record a button click.
     */
    protected ManualNewsButtonHandler currentButtonHandler;

    /**
     * Stays false until initNews finishes wiring; while it is false, onGridReady, onNewSession and
     * onFirstSceneInit only set their pending flags, and onBackPressed reports the press as
     * unhandled.
     */
    protected boolean newsEnabled;

    /**
     * Set when onGridReady arrives before initNews; it is cleared only inside onGridReady once
     * news is enabled.
     */
    protected boolean pendingGridReady;

    /**
     * Set when onFirstSceneInit arrives before initNews; initNews clears it and replays the call
     * once.
     */
    protected boolean firstSceneInitPending;

    /**
     * Set when a session with a non-zero id starts before initNews; initNews clears it and replays
     * onNewSession once.
     */
    private boolean newSessionPending;

    /**
     * Registers for six event bus ids and for session events before any manager exists, so the
     * handlers in onEvent check managers for null.
     */
    public NewsPlugin(Activity mainActivity) {
        main = mainActivity;
        newsEnabled = false;
        pendingGridReady = false;

        // add event listeners
        EventBus.getInstance().addListener(-10, this);
        EventBus.getInstance().addListener(-1, this);
        EventBus.getInstance().addListener(-2, this);
        EventBus.getInstance().addListener(-26, this);
        EventBus.getInstance().addListener(-23, this);
        EventBus.getInstance().addListener(-24, this);

        // As a session listener this object receives onNewSession, which may arrive before
        // initNews and is then deferred.
        Session session = FelisCore.getSession();
        session.addListener(this);
    }

    @Override
    public void onEvent(int id, Object data) {
        // Events may arrive before initNews, so each branch tolerates null managers and a null
        // controller.
        switch (id) {
            // The payload must be a Boolean: a null payload is ignored, and any other type would
            // make the cast throw ClassCastException.
            case -24:
                Logger.debug(TAG, "NEWS_PENDING called");
                if (data != null) {
                    boolean isPending = (Boolean) data;
                    if (controller != null) {
                        controller.onAutoNewsPending(isPending);
                    }
                }
                break;
            // Reads readiness from the managers instead of the payload, and sends the manual state
            // as the string the manager builds from its placements.
            case -23:
                Logger.debug(TAG, "NEWS_READY called");
                if (autoNewsManager != null) {
                    boolean autoIsReady = autoNewsManager.isNewsReady();
                    if (controller != null) {
                        controller.onAutoNewsReady(autoIsReady);
                    }
                }

                if (manualNewsManager != null) {
                    String readyPlacements = manualNewsManager.getPlacementsReadyStateString();
                    if (controller != null) {
                        controller.onManualNewsReady(readyPlacements);
                    }
                }
                break;
            // Passes close=false, so an event with null data clears the current button instead of
            // recomputing it.
            case -26:
                Logger.debug(TAG, "MANUAL_NEWS_BUTTON_READY called");
                onButtonUpdate(data, false);
                break;
            // The resume and pause ids are only logged here; the app drives pager resume and pause
            // through onAppResume and onAppPause.
            case -1:
                Logger.debug(TAG, "MAIN_ACTIVITY_ON_RESUME called");
                break;
            case -2:
                Logger.debug(TAG, "MAIN_ACTIVITY_ON_PAUSE called");
                break;
            // The boolean result of onBackPressed is discarded on this path.
            case -10:
                Logger.debug(TAG, "MAIN_ACTIVITY_ON_BACK_PRESSED called");
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * The order matters: null the pager, hide the matching helper, remove the layout, dismiss the
     * dialog, detach the dialog from all helpers, tell SessionHelper, and only then notify the
     * controller.
     */
    @Override
    public void onNewsClosed(final NewsManager newsManager) {

        Logger.debug(TAG, "onNewsClosed, manual: '%s'", newsManager);
        // The pager has closed itself (this is its close callback), so hide() must not close it
        // again.
        newsPager = null;

        boolean pause = false;
        if (newsManager instanceof ManualNewsManager) {
            // Read before hide(), because the manual helper's hideImpl resets the non-classic flag
            // to false.
            pause = manualNewsInteraction.isNonClassicEnabled();

            manualNewsSoftViewHelper.hide();
            // close=true with null data makes onButtonUpdate recompute the recommended upcoming
            // button from the current news context instead of clearing it.
            onButtonUpdate(null, true);
        } else if (newsManager instanceof AutoNewsManager) {
            autoNewsSoftViewHelper.hide();
        } else if (newsManager instanceof InterstitialNewsManager) {
            interstitialNewsSoftViewHelper.hide();
        }

        // Detaching the layout lets the next openNews inflate and add a fresh layout to a new
        // dialog.
        if (newsPagerLayout != null && newsPagerLayout.getParent() != null) {
            ((ViewGroup) newsPagerLayout.getParent()).removeView(newsPagerLayout);
        }
        newsPagerLayout = null;

        // If dismiss throws, the error is logged and closing continues, so the controller is still
        // notified.
        if (shownDialog != null) {
            try {
                shownDialog.dismiss();
            } catch (Exception e) {
                Logger.debug(TAG, "Failed to dismiss dialog", e);
            }
        }

        // All three helpers are cleared, whichever flow closed, because they share the single
        // shownDialog.
        manualNewsSoftViewHelper.setDialog(null);
        autoNewsSoftViewHelper.setDialog(null);
        interstitialNewsSoftViewHelper.setDialog(null);

        shownDialog = null;
        SessionHelper.onCrossPromoClosed();
        // The runnable keeps the manager passed to this method and checks the controller again
        // when it runs, 250 ms later on the calling thread's looper.
        if (pause) { // non-classic news: notify the controller after a short delay
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (controller != null) {
                        controller.onNewsClosed(newsManager);
                    }
                }
            }, 250);
        } else {
            if (controller != null) {
                controller.onNewsClosed(newsManager);
            }
        }
    }

    /**
     * Delegates the click to the flow's own interaction and passes the activity for any navigation
     * it performs.
     */
    @Override
    public void onNewsCreativeClicked(NewsInteraction newsInteraction,
                                      NewsContext newsContext,
                                      NewsCreativeHandler localCreativeHandler) {
        newsInteraction.clicked(newsContext, localCreativeHandler, main);
    }

    /**
     * With no controller, every controller callback is skipped and applyProperties leaves the auto
     * manager's clear-shown setting at its default.
     */
    public void initNews() {
        initNews(null);
    }

    /**
     * The controller is stored before createObjects because applyProperties reads it to configure
     * the auto manager.
     */
    public void initNews(OnNewsPluginController controller) {

        this.controller = controller;

        Logger.debug(TAG, "init news started");

        // The order is required: applyProperties calls setters on the instances createObjects
        // makes and would throw NullPointerException on a first run without them, and initObjects
        // calls init only after that wiring.
        createObjects();
        applyProperties();
        initObjects();

        // Enabled only after all three steps, so the replayed calls below pass their newsEnabled
        // checks and are not deferred again.
        newsEnabled = true;

        // Replays in a fixed order: new session, grid ready, then first scene; onGridReady clears
        // its own flag.
        if (newSessionPending) {
            newSessionPending = false;
            onNewSession();
        }

        if (pendingGridReady) {
            onGridReady();
        }

        if (firstSceneInitPending) {
            firstSceneInitPending = false;
            onFirstSceneInit();
        }

        // Registers with NewsProvider last, once every manager is initialized.
        NewsProvider.setNewsPlugin(this);
    }

    /**
     * Before initNews only the flag is set; initNews replays the call once, and later calls go
     * straight to the proxy.
     */
    public void onGridReady() {
        if (newsEnabled) {
            pendingGridReady = false;
            Logger.debug(TAG, "onGridReady");
            newsGridDataProxy.onGridReady();
        } else {
            Logger.debug(TAG, "onGridReady pending");
            pendingGridReady = true;
        }
    }

    /**
     * Logs the scene event only when the "promo-unity" analytics group is active; before initNews
     * the call is deferred.
     */
    public void onFirstSceneInit() {
        if (newsEnabled) {
            if (FelisCore.getAnalytics().isGroupActive("promo-unity")) {
                FelisCore.getAnalytics().logEvent(new PromoAnalyticsEvents.SceneAnalyticsEvent());
            }
        } else {
            firstSceneInitPending = true;
        }
    }

    /**
     * Unlike the other lifecycle calls, a resume before initNews is not deferred; its analytics
     * event is dropped, and an open pager is resumed whether or not news is enabled.
     */
    public void onAppResume() {
        if (newsEnabled) {
            if (FelisCore.getAnalytics().isGroupActive("promo-unity")) {
                FelisCore.getAnalytics().logEvent(new PromoAnalyticsEvents.ResumeAnalyticsEvent());
            }
        }

        if (newsPager != null) {
            newsPager.onResume();
        }
    }

    /**
     * A session id of 0 returns before the pending flag is set, so initNews does not replay that
     * call.
     */
    @Override
    public void onNewSession() {

        long newSessionId = FelisCore.getSession().getId();
        if (newSessionId == 0) return;

        if (newsEnabled) {
            // Among the managers, only the auto manager is told about new sessions.
            if (autoNewsManager != null) {
                autoNewsManager.onNewSession();
            }
        } else {
            newSessionPending = true;
        }
    }

    /**
     * The pager is paused before the analytics check, so it pauses even when news is not enabled.
     */
    public void onAppPause(final boolean isBackgrounding) {
        if (newsPager != null) {
            newsPager.onPause();
        }

        if (newsEnabled && FelisCore.getAnalytics().isGroupActive("promo-unity")) {
            // The pause event carries 1 when the app is going to the background and 0 otherwise.
            FelisCore.getAnalytics().logEvent(new PromoAnalyticsEvents.PauseAnalyticsEvent(isBackgrounding ? 1L : 0L));
        }
    }

    /**
     * Only instantiates; nothing is linked here, so the objects are not usable until
     * applyProperties runs.
     */
    public void createObjects() {

        newsGridDataProxy = new NewsGridDataProxy();

        autoNewsManager = new AutoNewsManager();
        autoNewsDataParser = new AutoNewsDataParser();
        autoNewsCreativeDataParser = new AutoNewsCreativeDataParser();
        autoNewsInteraction = new AutoNewsInteraction();
        autoNewsEventReporter = new AutoNewsEventReporter();

        manualNewsManager = new ManualNewsManager();
        manualNewsDataParser = new ManualNewsDataParser();
        manualNewsCreativeDataParser = new ManualNewsCreativeDataParser();
        manualNewsInteraction = new ManualNewsInteraction();
        manualNewsEventReporter = new ManualNewsEventReporter();

        interstitialNewsManager = new InterstitialNewsManager();
        interstitialNewsDataParser = new InterstitialNewsDataParser();
        interstitialNewsCreativeDataParser = new InterstitialNewsCreativeDataParser();
        interstitialNewsInteraction = new InterstitialNewsInteraction();
        interstitialNewsEventReporter = new InterstitialNewsEventReporter();

        promoCreativeImageCachePool = new PromoCreativeImageCachePool();
        promoCreativeImageHandlerPool = new PromoCreativeImageHandlerPool();

        Logger.debug(TAG, "init news: objects created");
    }

    /**
     * Links each flow's manager, parsers, interaction and reporter, and gives every flow the same
     * grid proxy and image handler pool.
     */
    protected void applyProperties() {

        // news grid data proxy
        newsGridDataProxy.setContext(main);
        autoNewsManager.setNewsGridDataProxy(newsGridDataProxy);

        // auto news plugin
        autoNewsManager.setNewsDataParser(autoNewsDataParser);
        autoNewsManager.setNewsEventReporter(autoNewsEventReporter);
        autoNewsManager.setImageHandlerPool(promoCreativeImageHandlerPool);
        autoNewsManager.setContext(main);
        // When no controller is set, setClearNewsShown is not called and the manager keeps its own
        // default.
        if (controller != null) {
            autoNewsManager.setClearNewsShown(controller.onAutoNewsResetOnStart());
        }
        autoNewsDataParser.setCreativeDataParser(autoNewsCreativeDataParser);
        autoNewsInteraction.setNewsManager(autoNewsManager);
        autoNewsInteraction.setNewsEventReporter(autoNewsEventReporter);
        autoNewsEventReporter.setNewsGridDataProxy(newsGridDataProxy);

        // manual news plugin
        manualNewsManager.setNewsGridDataProxy(newsGridDataProxy);
        manualNewsManager.setNewsDataParser(manualNewsDataParser);
        manualNewsManager.setNewsEventReporter(manualNewsEventReporter);
        manualNewsManager.setImageHandlerPool(promoCreativeImageHandlerPool);
        manualNewsManager.setContext(main);
        manualNewsDataParser.setCreativeDataParser(manualNewsCreativeDataParser);
        manualNewsInteraction.setNewsManager(manualNewsManager);
        manualNewsInteraction.setNewsEventReporter(manualNewsEventReporter);
        manualNewsEventReporter.setNewsGridDataProxy(newsGridDataProxy);

        // interstitial plugin
        interstitialNewsManager.setNewsGridDataProxy(newsGridDataProxy);
        interstitialNewsManager.setNewsDataParser(interstitialNewsDataParser);
        interstitialNewsManager.setNewsEventReporter(interstitialNewsEventReporter);
        interstitialNewsManager.setImageHandlerPool(promoCreativeImageHandlerPool);
        // The interstitial manager also receives its data parser through a second,
        // interstitial-specific setter.
        interstitialNewsManager.setInterstitialNewsDataParser(interstitialNewsDataParser);
        interstitialNewsManager.setContext(main);
        interstitialNewsDataParser.setCreativeDataParser(interstitialNewsCreativeDataParser);
        interstitialNewsInteraction.setNewsManager(interstitialNewsManager);
        interstitialNewsInteraction.setNewsEventReporter(interstitialNewsEventReporter);
        interstitialNewsEventReporter.setNewsGridDataProxy(newsGridDataProxy);

        // image cache pool
        promoCreativeImageHandlerPool.setCachePool(promoCreativeImageCachePool);

        Logger.debug(TAG, "init news: properties set");
    }

    /**
     * Builds the three helpers as anonymous subclasses bound to the pager view id, then logs init
     * analytics and calls init on the proxy and the three managers.
     */
    protected void initObjects() {

        manualNewsSoftViewHelper = new ManualNewsSoftViewHelper(main,
                R.id.news_view_pager) {

            @Override
            protected void showInternal() {
                super.showInternal();
                // Copies the helper's nonClassicEnabled and placementId into the interaction
                // before the pager opens; hideImpl resets both.
                manualNewsInteraction.setNonClassicEnabled(nonClassicEnabled);
                manualNewsInteraction.setPlacementId(placementId);
                // If the pager fails to open, the controller is told the news closed and was
                // canceled, in that order, as in the other failure paths.
                if (!openNews(manualNewsManager, manualNewsInteraction)) {

                    if (controller != null) {
                        controller.onNewsClosed(manualNewsManager);
                        controller.onNewsCanceled();
                    }
                }
            }

            @Override
            public void hideImpl() {
                if (newsPager != null) {
                    newsPager.closeNewsPager();
                }
                manualNewsInteraction.setNonClassicEnabled(false);
                manualNewsInteraction.setPlacementId(null);
            }
        };

        autoNewsSoftViewHelper = new AutoNewsSoftViewHelper(main,
                R.id.news_view_pager) {

            @Override
            protected void showInternal() {
                super.showInternal();
                // Same open and failure path as the manual helper, without the non-classic state.
                if (!openNews(autoNewsManager, autoNewsInteraction)) {

                    if (controller != null) {
                        controller.onNewsClosed(autoNewsManager);
                        controller.onNewsCanceled();
                    }
                }
            }

            @Override
            public void hideImpl() {
                if (newsPager != null) {
                    newsPager.closeNewsPager();
                }
            }
        };

        interstitialNewsSoftViewHelper = new InterstitialNewsSoftViewHelper(main,
                R.id.news_view_pager) {

            @Override
            protected void showInternal() {
                super.showInternal();
                // The interstitial failure path also reports showFailed to NewsProvider, in
                // addition to notifying the controller.
                if (!openNews(interstitialNewsManager, interstitialNewsInteraction)) {

                    if (controller != null) {
                        controller.onNewsClosed(interstitialNewsManager);
                        controller.onNewsCanceled();
                    }

                    NewsProvider.showFailed();
                }
            }

            @Override
            public void hideImpl() {
                if (newsPager != null) {
                    newsPager.closeNewsPager();
                }
            }
        };

        // Logged only when the "promo-unity" group is active, before any manager is initialized.
        if (FelisCore.getAnalytics().isGroupActive("promo-unity")) {
            FelisCore.getAnalytics().logEvent(new PromoAnalyticsEvents.PromoInitAnalyticsEvent());
        }

        // The proxy is initialized before the managers that were given it in applyProperties.
        newsGridDataProxy.init();
        autoNewsManager.init();
        manualNewsManager.init();
        interstitialNewsManager.init();

        Logger.debug(TAG, "init news: objects initialized");
    }

    /**
     * Steps: check readiness, record a click on the current button, make sure the dialog shows,
     * attach it to the manual helper and show; both failure paths report closed and then canceled.
     */
    public void openManualNews() {
        Logger.debug(TAG, "openManualNews");

        if (manualNewsManager == null || !manualNewsManager.isNewsReady()) {

            if (controller != null) {
                controller.onNewsClosed(manualNewsManager);
                controller.onNewsCanceled();
            }

            return;
        }

        // A click is recorded only for a known button that has creative data, and before the
        // dialog opens, so it counts even if opening then fails.
        if (manualNewsInteraction != null && currentButtonHandler != null
                && currentButtonHandler.getCreativeData() != null) {
            manualNewsInteraction.buttonClicked(currentButtonHandler);
        }

        if (!openNewsDialog()) {

            if (controller != null) {
                controller.onNewsClosed(manualNewsManager);
                controller.onNewsCanceled();
            }

            return;
        }

        // show dialog in immersive mode
        manualNewsSoftViewHelper.setDialog(shownDialog);
        manualNewsSoftViewHelper.show();
    }

    /**
     * Same checks as openManualNews, but no button click is recorded for a placement opening.
     */
    public void openManualNewsOnPlacement(String placementId) {

        Logger.debug(TAG, "openManualNewsOnPlacement '%s'", placementId);

        if (manualNewsManager == null || !manualNewsManager.isNewsReady()) {
            if (controller != null) {
                controller.onNewsClosed(manualNewsManager);
                controller.onNewsCanceled();
            }
            return;
        }
        if (!openNewsDialog()) {
            if (controller != null) {
                controller.onNewsClosed(manualNewsManager);
                controller.onNewsCanceled();
            }
            return;
        }
        // Non-classic placement opening shares the dialog with openManualNews but shows
        // through showNonClassic.
        manualNewsSoftViewHelper.setDialog(shownDialog);
        manualNewsSoftViewHelper.showNonClassic(placementId);
    }

    /**
     * Fails the same way as the manual flow when the auto manager is missing or not ready.
     */
    public void openAutoNews() {
        Logger.debug(TAG, "openAutoNews");

        if (autoNewsManager == null || !autoNewsManager.isNewsReady()) {
            if (controller != null) {
                controller.onNewsClosed(autoNewsManager);
                controller.onNewsCanceled();
            }

            return;
        }

        if (!openNewsDialog()) {

            if (controller != null) {
                controller.onNewsClosed(autoNewsManager);
                controller.onNewsCanceled();
            }

            return;
        }

        autoNewsSoftViewHelper.setDialog(shownDialog);
        autoNewsSoftViewHelper.show();

        // After showing, the controller is told auto news is no longer ready.
        if (controller != null) {
            controller.onAutoNewsReady(false);
        }

    }

    /**
     * Unlike the other flows, a missing or unready manager reports only NewsProvider.showFailed
     * and does not notify the controller.
     */
    public void openInterstitialNews() {
        Logger.debug(TAG, "openInterstitialNews");

        if (interstitialNewsManager == null || !interstitialNewsManager.isNewsReady()) {
            NewsProvider.showFailed();
            return;
        }

        if (!openNewsDialog()) {

            if (controller != null) {
                controller.onNewsClosed(interstitialNewsManager);
                controller.onNewsCanceled();
            }
            NewsProvider.showFailed();

            return;
        }

        interstitialNewsSoftViewHelper.setDialog(shownDialog);
        interstitialNewsSoftViewHelper.show();

        // Success is reported to NewsProvider right after the helper's show call.
        NewsProvider.adShowSuccess();
    }

    /**
     * Checks manual, then auto, then interstitial, and the first helper that is shown consumes the
     * press; it returns true when one handled it.
     */
    public boolean onBackPressed() {

        if (newsEnabled) {
            if (manualNewsSoftViewHelper != null && manualNewsSoftViewHelper.isShown()) {
                Logger.debug(TAG, "Back pressed handled by manual news");
                manualNewsSoftViewHelper.onBackPressed();

                return true;
            } else if (autoNewsSoftViewHelper != null && autoNewsSoftViewHelper.isShown()) {
                Logger.debug(TAG, "Back pressed handled by auto news");
                autoNewsSoftViewHelper.onBackPressed();

                return true;
            } else if (interstitialNewsSoftViewHelper != null &&
                    interstitialNewsSoftViewHelper.isShown()) {
                Logger.debug(TAG, "Back pressed handled by interstitial news");
                interstitialNewsSoftViewHelper.onBackPressed();

                return true;
            }
        }
        Logger.debug(TAG, "Back pressed not handled");

        return false;
    }

    /**
     * Needs shownDialog to exist already; any exception, including one from a missing dialog
     * window, is caught and makes it return false.
     */
    protected boolean openNews(NewsManager newsManager, NewsInteraction newsInteraction) {
        boolean result = false;

        if (newsManager != null && newsManager.isNewsReady()) {
            try {
                Logger.debug(TAG, "Start to open news");

                // inflate news pager
                newsPagerLayout = main.getLayoutInflater().inflate(R.layout.news_view_pager,
                        null);

                // create news controller
                newsPager = new NewsPagerController(main, this, newsPagerLayout,
                        newsInteraction);

                // add pager view to dialog
                ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                // add pager to dialog window
                shownDialog.getWindow().addContentView(newsPagerLayout, viewParams);
                // SessionHelper is told the promo opened only after the pager has been added;
                // onNewsClosed makes the matching closed call.
                SessionHelper.onCrossPromoOpened();
                result = true;
                Logger.debug(TAG, "Done open news");

            } catch (Exception e) {
                Logger.debug(TAG, "Failed to open news", e);
            }
        } else {
            Logger.debug(TAG, "Failed to open news, not ready");
        }

        return result;
    }

    /**
     * The single dialog shared by all flows; it is reused while showing and set to null in
     * onNewsClosed.
     */
    private Dialog shownDialog;

    /**
     * Returns true without creating anything if a dialog is already showing, so a second open
     * reuses it; on an exception it dismisses the dialog and returns false.
     */
    protected boolean openNewsDialog() {

        try {
            if ((shownDialog == null) || (!shownDialog.isShowing())) {

                shownDialog = new ImmersiveDialog(main,
                        android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

                    // Sends back presses inside the dialog to the plugin, so the shown helper
                    // handles them; setCancelable(false) keeps the dialog from closing on its own.
                    @Override
                    public void onBackPressed() {
                        NewsPlugin.this.onBackPressed();
                    }

                    // On window focus changed
                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        super.onWindowFocusChanged(hasFocus);

                        // Immersive mode is applied again each time the dialog regains focus; the
                        // owner check depends on setOwnerActivity below.
                        if (hasFocus && getOwnerActivity() != null) {

                            Window window = getWindow();
                            ImmersiveMode.enableImmersiveMode(window, window.getDecorView());
                        }
                    }
                };

                // set content view
                shownDialog.setContentView(R.layout.soft_view_placeholder);

                // prevent dialog dismiss by cancel
                shownDialog.setCancelable(false);
                shownDialog.setOwnerActivity(main);

                // prevent dismiss on search key
                shownDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only the first press of the search key is consumed; repeats and all
                        // other keys return false and pass through.
                        if ((keyCode == KeyEvent.KEYCODE_SEARCH)
                                && event.getRepeatCount() == 0) {
                            return true;
                        }
                        // Let parent context handle other keys
                        return false;
                    }
                });

                // transparent window background
                shownDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                // show dialog
                shownDialog.show();
            }

            return true;

        } catch (Exception e) {

            Logger.debug(TAG, "Failed to open dialog", e);

            if (shownDialog != null) {
                shownDialog.dismiss();
            }
        }

        return false;
    }

    /**
     * Cases: no interaction returns; null data without close clears the button; a policy without
     * DEFAULT reports null; the same handler is skipped; a null handler reports null; otherwise
     * the image path or "default" is reported.
     */
    protected void onButtonUpdate(Object object, boolean close) {

        if (manualNewsInteraction == null) {
            return;
        }

        // Example: the button-ready event with null data arrives here, so currentButtonHandler
        // becomes null and the controller receives null.
        if (object == null && !close) {
            currentButtonHandler = null;
            if (controller != null) {
                controller.onManualNewsBtnUpdate(null);
            }

            return;
        }

        // Casts the context data to ManualNewsData, which assumes the manual manager's current
        // context holds manual data.
        NewsContext newsContext = manualNewsInteraction.getNewsManager().getCurrentNewsContext();

        // Only handle ManualNewsData with default placement
        ManualNewsData data = newsContext == null ? null : (ManualNewsData) newsContext.getData();
        // A null policy counts as allowed; only a non-null policy without DEFAULT is rejected, and
        // currentButtonHandler is left unchanged.
        if (data != null && data.getPlacementPolicy() != null &&
                !data.getPlacementPolicy().contains(ManualNewsPlacementPolicy.DEFAULT)) {

            Logger.debug(TAG, "Default placement not enabled");

            if (controller != null) {
                controller.onManualNewsBtnUpdate(null);
            }

            return;
        }

        ManualNewsButtonHandler buttonHandler =
                newsContext == null ? null : manualNewsInteraction
                        .getRecommendedUpcomingButtonHandler(newsContext);
        // Reference equality: an unchanged recommendation sends nothing to the controller and
        // records no new shown event.
        if (buttonHandler == currentButtonHandler) {
            Logger.debug(TAG, "Same button handler");

            return;
        }

        currentButtonHandler = buttonHandler;

        Logger.debug(TAG, "New button handler");

        if (currentButtonHandler == null) {
            if (controller != null) {
                controller.onManualNewsBtnUpdate(null);
            }

            return;
        }

        Logger.debug(TAG, "New non-null button handler");

        // Stays "default" when the handler has no image handler or its cache has no file path;
        // then no decode is attempted.
        String filePath = "default";

        if (currentButtonHandler.getButtonImageHandler() != null &&
                currentButtonHandler.getButtonImageHandler().getCache().getFilePath() != null) {
            filePath = currentButtonHandler.getButtonImageHandler().getCache().getFilePath();

            try {
                // The decode only checks that the bytes form a bitmap, because the controller
                // receives the file path and not the bitmap.
                Bitmap bitmap = UnscaledBitmapLoader.
                        decodeByteArray(currentButtonHandler.getButtonImageData());
                // A failed decode records the load failure and sends "default" instead of the
                // path, and buttonShown is not recorded.
                if (bitmap == null) {
                    manualNewsInteraction.buttonTextureLoadFailed(newsContext, currentButtonHandler);
                    if (controller != null) {
                        controller.onManualNewsBtnUpdate("default");
                    }
                    return;
                }
            } catch (Exception e) {
                Logger.debug(TAG, "buttonTextureLoadFailed {0}", e);
            } catch (Error e) {
                Logger.debug(TAG, "buttonTextureLoadFailed {0}", e);
            }
         }

        // The shown event is recorded only when a controller received the update.
        if (controller != null) {
            controller.onManualNewsBtnUpdate(filePath);
            manualNewsInteraction.buttonShown(currentButtonHandler);
        }
    }

    public void manualNewsButtonShown() {
    }

    /**
     * Needs initNews to have run; before that interstitialNewsManager is null and this call throws
     * NullPointerException.
     */
    public void fetchInterstitialNews() {
        interstitialNewsManager.fetchInterstitial();
    }

    /**
     * Returns null until initNews has created the objects.
     */
    public ManualNewsInteraction getManualNewsInteraction() {
        return manualNewsInteraction;
    }

}
