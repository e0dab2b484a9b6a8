/*
 * Runs the MRAID ad lifecycle inside a renderer. The constructor builds a hidden web view and
 * container, showContent reveals it, and onLoaded tells the ad script its supported features,
 * placement, visibility and metrics before signalling ready. Inbound calls from the script
 * (resize, expand, close, open, orientation) move the web view between the default container and a
 * separate resized or expanded one. Each handler first checks the shared mraidWebViewState, which
 * showContent sets first. Every state change except LOADING is sent back to the script and
 * schedules a screen-metrics refresh after the next draw.
 */
package com.ixtenix.inventory.renderer.plugins.impl.mraid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ixtenix.inventory.renderer.core.ContextProvider;
import com.ixtenix.inventory.renderer.core.RendererDisplayListener;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.constants.MraidContainerType;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.constants.MraidNativeFeature;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.constants.MraidPlacement;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.constants.MraidWebViewState;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.constants.Orientation;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.error.MraidException;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.method.inbound.MraidInboundMethodReceiver;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.method.outbound.MraidOutboundMethodDispatcher;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.MraidNativeFeatureProvider;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.actions.UriActionDestinationHandler;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.utils.MraidDisplayMetricsUtils;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.utils.MraidSettings;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.view.MraidComponentProvider;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.view.ViewHierarchyUtils;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.view.container.MraidContainer;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.view.container.MraidWebView;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.view.displaymetrics.MraidDisplayMetrics;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.view.orientation.MraidOrientationChangedListener;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.view.orientation.OrientationManager;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.viewability.ViewabilityListener;
import com.ixtenix.inventory.renderer.plugins.om.OMPlugin;
import com.ixtenix.inventory.renderer.plugins.schemes.PluginSchemes;
import com.ixtenix.inventory.renderer.plugins.settings.PluginEventSettingsHelper;
import com.ixtenix.inventory.renderer.plugins.settings.PluginEventSettingsOptions;
import com.ixtenix.inventory.renderer.view.SizeUtils;
import com.ixtenix.inventory.renderer.view.closeable.CloseButtonLocation;
import com.ixtenix.inventory.renderer.view.closeable.CloseButtonType;
import com.ixtenix.inventory.renderer.view.closeable.CloseableView;
import com.ixtenix.inventory.renderer.view.closeable.RendererViewClosedListener;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the one listener for close clicks, inbound MRAID calls, viewability changes and
 * orientation changes, so all of them update the same state field and the same component provider.
 */
public class MraidController implements
        RendererViewClosedListener,
        MraidInboundMethodReceiver,
        ViewabilityListener,
        MraidOrientationChangedListener {

    private static final Logger log = LoggerFactory.getLogger("O7InvRen");

    private ContextProvider contextProvider;

    private MraidOutboundMethodDispatcher mraidOutboundMethodDispatcher;
    private PluginEventSettingsHelper pluginEventSettingsHelper;
    private MraidSettings mraidSettings;

    private MraidComponentProvider mraidComponentProvider;
    private OrientationManager orientationManager;
    private MraidNativeFeatureProvider mraidNativeFeatureProvider;
    private UriActionDestinationHandler uriActionDestinationHandler;
    private RendererDisplayListener rendererDisplayListener;
    private OMPlugin omPlugin;

    /**
     * Uses the looper of the thread that constructs the controller; updateScreenMetricsAsync posts
     * its metric calculation here so it runs after the current draw pass.
     */
    private Handler handler = new Handler();

    /**
     * Null until showContent sets LOADING; afterwards it holds one of LOADING, DEFAULT, RESIZED,
     * EXPANDED or HIDDEN, and the inbound handlers branch on it.
     */
    private MraidWebViewState mraidWebViewState;

    MraidController(ContextProvider contextProvider, MraidOutboundMethodDispatcher mraidOutboundMethodDispatcher,
                    MraidSettings mraidSettings, MraidComponentProvider mraidComponentProvider,
                    RendererDisplayListener rendererDisplayListener,
                    PluginEventSettingsHelper pluginEventSettingsHelper) {
        this.contextProvider = contextProvider;
        this.mraidOutboundMethodDispatcher = mraidOutboundMethodDispatcher;
        this.mraidSettings = mraidSettings;
        this.mraidComponentProvider = mraidComponentProvider;
        this.rendererDisplayListener = rendererDisplayListener;
        this.pluginEventSettingsHelper = pluginEventSettingsHelper;
        // The OM plugin can be absent, so every later use of omPlugin is guarded by a null check.
        omPlugin = (OMPlugin) mraidComponentProvider.getPlugin(PluginSchemes.OM_PLUGIN);
        // The orientation manager reports back to this controller through onOrientationChanged,
        // which refreshes screen metrics.
        orientationManager = new OrientationManager(contextProvider.getApplicationContext(),
                                                    mraidSettings.isOrientationChangeAllowedFromApp(), this);
        uriActionDestinationHandler = new UriActionDestinationHandler();
        mraidNativeFeatureProvider = new MraidNativeFeatureProvider();
        // Runs last because it passes this controller as container and viewability listener, so
        // the other fields are already set.
        initInitialViewComponents();
    }

    /**
     * Creates the default web view and its container and keeps it GONE until showContent.
     * Registering the viewability listener here makes later visibility changes arrive at
     * onViewableChanged.
     */
    private void initInitialViewComponents() {
        MraidWebView mraidWebView = mraidComponentProvider.createMraidWebView();
        MraidContainer mraidContainer = mraidComponentProvider.createMraidContainer(
                MraidContainerType.EXPANDED, mraidWebView, true,
                this);
        mraidContainer.setVisibility(View.GONE);
        mraidWebView.setViewabilityListener(this);
    }

    void showContent() {
        MraidContainer mraidContainer = mraidComponentProvider.getMraidContainer();
        mraidContainer.setVisibility(View.VISIBLE);
        mraidContainer.loadContentDuringShow();
        // LOADING is stored but not sent to the ad; the first dispatched state is DEFAULT, set in
        // onLoaded.
        setMraidWebViewState(MraidWebViewState.LOADING);
        // Inline placements stop here; only interstitials lock orientation, turn on hardware
        // acceleration and start the plugin event timers.
        if (!isInterstitialPlacement()) {
            return;
        }

        final Activity activity = contextProvider.getActivity();
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // A failed orientation lock is only logged, so the interstitial is still shown in the
        // current orientation.
        try {
            orientationManager.applyOrientation(activity);
        } catch (MraidException e) {
            log.debug("Failed to apply orientation.");
        }

        setupPluginSettings();
    }

    /**
     * For each configured option, a value of zero or less runs the action at once, and a positive
     * value starts a timer. For example, SHOW_CLOSE_BUTTON_AFTER = 5 shows the close button after
     * five seconds, and SHOW_CLOSE_BUTTON_AFTER = 0 shows it during showContent.
     */
    private void setupPluginSettings() {
        for (Map.Entry<PluginEventSettingsOptions, Integer> entry : pluginEventSettingsHelper.getEventIntSettingsMap().entrySet()) {
            final Integer seconds = entry.getValue();
            final Runnable pluginSettingsOptionRunnable = getPluginSettingsOptionRunnable(entry.getKey());

            // Options without a matching action in getPluginSettingsOptionRunnable are skipped
            // with a log line.
            if (pluginSettingsOptionRunnable == null) {
                log.debug("setupPluginSettings - [{}] pluginSettingsOptionRunnable null", entry.getKey());
                continue;
            }
            log.debug("setupPluginSettings - [{}] pluginSettingsOptionRunnable seconds = {}", entry.getKey(), seconds);

            if (seconds <= 0) {
                pluginSettingsOptionRunnable.run();
            } else {
                pluginEventSettingsHelper.startTimerForRunnable(seconds, pluginSettingsOptionRunnable);
            }
        }
    }

    /**
     * Builds the delayed action for one option, wrapped by runOnUiThread so it touches views on
     * the UI thread. Unknown options yield null, which setupPluginSettings skips.
     */
    private Runnable getPluginSettingsOptionRunnable(final PluginEventSettingsOptions pluginEventSettingsOption) {

        switch (pluginEventSettingsOption) {
            case SHOW_CLOSE_BUTTON_AFTER:
                return pluginEventSettingsHelper.runOnUiThread(() -> {
                    // Looks up the container again when the action runs, because close or cleanup
                    // may have replaced or removed it during the delay.
                    MraidContainer mraidContainer = mraidComponentProvider.getMraidContainer();

                    if (mraidContainer != null) {
                        mraidContainer.setCloseButtonType(CloseButtonType.IMAGE);
                        mraidContainer.setCloseButtonLocation(CloseButtonLocation.TOP_RIGHT, true);
                    }

                    // Reports completion even if the container is gone.
                    rendererDisplayListener.onCompleted();
                }, contextProvider);
            case ENABLE_CLICK_AFTER:
                // Clicks are turned off now, while the action is being built. The returned
                // runnable turns them back on, either at once for zero seconds or when the timer
                // fires.
                mraidComponentProvider.getMraidContainer().setClickable(false);
                return pluginEventSettingsHelper.runOnUiThread(() -> {
                    MraidContainer mraidContainer = mraidComponentProvider.getMraidContainer();
                    if (mraidContainer != null) {
                        mraidContainer.setClickable(true);
                    }
                }, contextProvider);
            default:
                return null;
        }
    }

    /**
     * Called once the ad content has loaded. The OM session is created and started only if none
     * exists yet, so a repeated call does not start a second session.
     */
    public void onLoaded() {
        MraidContainer mraidContainer = mraidComponentProvider.getMraidContainer();

        if (omPlugin != null && omPlugin.getOMAdSession() == null) {
            omPlugin.initHtmlAdSession(mraidContainer.getWebView(), mraidContainer.getFriendlyObstructions());
            omPlugin.startAdSession();
        }
        Map<MraidNativeFeature, Boolean> resultMap = mraidNativeFeatureProvider.getSupportedMraidNativeFeatures(
                contextProvider.getActivity(), mraidSettings.getPlacement());

        // Reports the five native features in the fixed order the dispatcher expects, read from
        // the provider's result for the current activity and placement.
        mraidOutboundMethodDispatcher.dispatchSupports(
                resultMap.get(MraidNativeFeature.SMS),         /* SMS */
                resultMap.get(MraidNativeFeature.TEL),         /* TEL */
                resultMap.get(MraidNativeFeature.CALENDAR),    /* CALENDAR */
                resultMap.get(MraidNativeFeature.STORE_PICTURE), /* STORE PICTURE */
                resultMap.get(MraidNativeFeature.INLINE_VIDEO) /* INLINE VIDEO */
        );

        // Dispatch order matters: supports, placement, visibility and screen metrics go first,
        // then the DEFAULT state change, and the ready event goes last, so the script has every
        // property before it hears it is ready.
        mraidOutboundMethodDispatcher.dispatchPlacement(mraidSettings.getPlacement());
        mraidOutboundMethodDispatcher.dispatchViewableChangeEvent(
                mraidContainer.getVisibility() == View.VISIBLE);
        mraidOutboundMethodDispatcher.dispatchScreenMetrics(mraidContainer.getViewProperties().getMraidDisplayMetrics());
        setMraidWebViewState(MraidWebViewState.DEFAULT);
        mraidOutboundMethodDispatcher.dispatchReadyEvent();
    }

    @Override
    public void onCloseClicked(CloseableView closeButton) {
        onClose();
    }

    /**
     * Does nothing while LOADING or HIDDEN. A resized or expanded ad goes back to DEFAULT, and a
     * DEFAULT ad becomes HIDDEN, so two closes are needed to hide an expanded ad.
     */
    @Override
    public void onClose() {
        if (mraidWebViewState.isInAnyOfStates(MraidWebViewState.LOADING,
                MraidWebViewState.HIDDEN)) {
            return;
        }

        MraidContainer mraidContainer = mraidComponentProvider.getMraidContainer();
        if (mraidContainer == null) {
            return;
        }

        // Orientation was only locked for expanded ads (onExpand) or interstitials (showContent),
        // so only those cases restore it.
        if (mraidWebViewState.isInState(MraidWebViewState.EXPANDED) || isInterstitialPlacement()) {
            final Activity activity = contextProvider.getActivity();
            orientationManager.unApplyOrientation(activity);
        }

        if (mraidWebViewState.isInAnyOfStates(MraidWebViewState.RESIZED, MraidWebViewState.EXPANDED)) {
            // The web view is detached before cleanup so it survives the removal of the resized or
            // expanded container and can be reattached to the default one.
            MraidWebView mraidWebView = mraidContainer.getWebView();
            mraidContainer.removeWebView();
            mraidComponentProvider.cleanupMraidContainer();
            // After cleanup the provider's current container is expected to be the default
            // container again, which gets the web view and becomes visible.
            MraidContainer defaultMraidContainer = mraidComponentProvider.getMraidContainer();
            if (omPlugin != null) {
                // OM must track the web view in its new parent, with the default container's
                // friendly obstructions.
                omPlugin.updateMainAdView(mraidWebView, defaultMraidContainer.getFriendlyObstructions());
            }
            defaultMraidContainer.attachWebView(mraidWebView);
            defaultMraidContainer.setVisibility(View.VISIBLE);

            // The old resized or expanded container is taken out of the view tree only after the
            // web view has been moved out of it.
            ViewHierarchyUtils.removeFromParent(mraidContainer);

            setMraidWebViewState(MraidWebViewState.DEFAULT);
        } else if (mraidWebViewState.isInState(MraidWebViewState.DEFAULT)) {
            if (omPlugin != null) {
                // Closing from DEFAULT ends the ad, so the OM session is finished before the view
                // is hidden.
                omPlugin.finishAdSession();
            }
            mraidContainer.setVisibility(View.INVISIBLE);
            setMraidWebViewState(MraidWebViewState.HIDDEN);
            if (isInterstitialPlacement()) {
                mraidComponentProvider.cleanupMraidContainer();
            }
        }
    }

    /**
     * Positions the ad at an offset from its default rectangle, with sizes given in dips. If
     * dip2Px doubles values, x=10, y=20, 300x250 over a default rect at (0,100) gives the pixel
     * rect (20,140)-(620,640). Calls are ignored while LOADING or HIDDEN, and they are rejected
     * for expanded or interstitial ads.
     */
    @Override
    public void onResize(int width, int height,
                         int x, int y,
                         CloseButtonLocation customClosePosition,
                         boolean allowOffscreen) throws MraidException {
        if (mraidWebViewState.isInAnyOfStates(MraidWebViewState.LOADING,
                MraidWebViewState.HIDDEN)) {
            return;
        }

        if (mraidWebViewState.isInState(MraidWebViewState.EXPANDED)) {
            throw new MraidException("Mustn't resize from an already expanded ad");
        }

        if (isInterstitialPlacement()) {
            throw new MraidException("Mustn't resize from an interstitial ad");
        }

        MraidContainer defaultMraidContainer = mraidComponentProvider.getMraidContainer();
        MraidWebView mraidWebView = defaultMraidContainer.getWebView();
        if (mraidWebView == null) {
            throw new MraidException("WebView was already destroyed, can't resize.");
        }

        final MraidDisplayMetrics mraidDisplayMetrics = defaultMraidContainer.getViewProperties().getMraidDisplayMetrics();

        final Context context = contextProvider.getApplicationContext();
        int widthPx = SizeUtils.dip2Px(width, context);
        int heightPx = SizeUtils.dip2Px(height, context);
        int yPx = SizeUtils.dip2Px(y, context);
        int xPx = SizeUtils.dip2Px(x, context);

        // The new rectangle is in the same coordinates as the default ad rectangle, offset by the
        // converted x and y.
        Rect resizeRect = new Rect(mraidDisplayMetrics.getDefaultAdRect().left + xPx,
                                   mraidDisplayMetrics.getDefaultAdRect().top + yPx,
                                   mraidDisplayMetrics.getDefaultAdRect().left + xPx + widthPx,
                                   mraidDisplayMetrics.getDefaultAdRect().top + yPx + heightPx);

        // When offscreen is not allowed, the rect must fit the root view's size. The error message
        // reports the requested and maximum sizes in dips, even though the check compares pixels.
        if (!allowOffscreen) {
            Rect rootViewRect = mraidDisplayMetrics.getRootViewRect();
            if (resizeRect.width() > rootViewRect.width() || resizeRect.height() > rootViewRect.height()) {
                throw new MraidException("Ad resized out of bounds -> (" + width + "x" + height + ", " +
                                                 "offset:" + x + "x" + y + ") but max size of view " +
                                                 "is -> (" + mraidDisplayMetrics.getRootViewRectDips().width() + "x" +
                                                 mraidDisplayMetrics.getRootViewRectDips().height() + ")");
            }
            // Keeps the size and moves the rect fully inside the root view. With a root of
            // (0,0)-(1080,1920) and a 600px width, left is clamped to 0..480, so 20 stays 20.
            resizeRect.offsetTo(MraidDisplayMetricsUtils.clampInt(rootViewRect.left,
                                                                  resizeRect.left,
                                                                  rootViewRect.right - resizeRect.width()),
                                MraidDisplayMetricsUtils.clampInt(rootViewRect.top,
                                                                  resizeRect.top,
                                                                  rootViewRect.bottom - resizeRect.height()));
        }

        FrameLayout.LayoutParams mraidContainerLayoutParams = new FrameLayout.LayoutParams(resizeRect.width(), resizeRect
                .height());
        // Margins are relative to the root view, because the container is added there rather than
        // inside the ad's original parent.
        mraidContainerLayoutParams.leftMargin = resizeRect.left - mraidDisplayMetrics.getRootViewRect().left;
        mraidContainerLayoutParams.topMargin = resizeRect.top - mraidDisplayMetrics.getRootViewRect().top;

        MraidContainer resizeMraidContainer;
        // On the first resize, the web view moves from the hidden default container into a new
        // container laid over the root view. Later resizes arrive in RESIZED and only change the
        // existing container's layout.
        if (mraidWebViewState.isInState(MraidWebViewState.DEFAULT)) {
            defaultMraidContainer.removeWebView();
            defaultMraidContainer.setVisibility(View.INVISIBLE);

            resizeMraidContainer = mraidComponentProvider.createMraidContainer(MraidContainerType.EXPANDED,
                                                                               mraidWebView, false, this);
            ViewHierarchyUtils.addToRootView(defaultMraidContainer, contextProvider.getActivity(),
                                             resizeMraidContainer,
                                             mraidContainerLayoutParams);
        } else {
            resizeMraidContainer = mraidComponentProvider.getMraidContainer();
            if (mraidWebViewState.isInState(MraidWebViewState.RESIZED)) {
                resizeMraidContainer.setLayoutParams(mraidContainerLayoutParams);
            }
        }

        // A resized ad has no close image, only a close area at the position the ad asked for.
        resizeMraidContainer.setCloseButtonType(CloseButtonType.NO_IMAGE);
        resizeMraidContainer.setCloseButtonLocation(customClosePosition, false);

        setMraidWebViewState(MraidWebViewState.RESIZED);
    }

    /**
     * Expands the ad to fill the root view. A destroyed web view raises an error even for
     * interstitials. Interstitials and ads not in DEFAULT or RESIZED are ignored silently, and a
     * URL, which means two-part expansion, raises an error.
     */
    @Override
    public void onExpand(Uri url, final boolean useCustomClose) throws MraidException {
        MraidContainer defaultMraidContainer = mraidComponentProvider.getMraidContainer();
        MraidWebView mraidWebView = defaultMraidContainer.getWebView();
        if (mraidWebView == null) {
            throw new MraidException("Can't expand, view already destroyed.");
        }

        if (isInterstitialPlacement()) {
            return;
        }

        if (!mraidWebViewState.isInAnyOfStates(MraidWebViewState.DEFAULT, MraidWebViewState.RESIZED)) {
            return;
        }

        if (url != null) {
            throw new MraidException("Two part expansion not supported");
        }

        final Activity activity = contextProvider.getActivity();
        // Orientation is locked before any view is moved. If it fails, the exception stops the
        // expand and leaves the state unchanged.
        orientationManager.applyOrientation(activity);
        final MraidContainer expandedMraidContainer;
        if (mraidWebViewState.isInState(MraidWebViewState.DEFAULT)) {
            defaultMraidContainer.removeWebView();
            defaultMraidContainer.setVisibility(View.INVISIBLE);
            expandedMraidContainer = mraidComponentProvider.createMraidContainer(MraidContainerType.EXPANDED,
                                                                                 mraidWebView, false, this);
            if (omPlugin != null) {
                omPlugin.updateMainAdView(mraidWebView, expandedMraidContainer.getFriendlyObstructions());
            }
            // OM is pointed at the web view and the new container's obstructions before the
            // container enters the view tree.
            ViewHierarchyUtils.addToRootView(defaultMraidContainer, activity, expandedMraidContainer);

        } else {
            // From RESIZED the existing resize container is reused; the layout params below
            // stretch it to full size.
            expandedMraidContainer = mraidComponentProvider.getMraidContainer();

        }
        expandedMraidContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                                                            FrameLayout.LayoutParams.MATCH_PARENT));
        // Expanded ads show the close image unless the ad draws its own close control.
        handleCustomClose(useCustomClose);
        setMraidWebViewState(MraidWebViewState.EXPANDED);
    }

    /**
     * Stores the choice for later and applies it to the current container at once.
     */
    @Override
    public void onUseCustomClose(final boolean useCustomClose) {
        mraidSettings.setUseCustomClose(useCustomClose);
        handleCustomClose(useCustomClose);
    }

    /**
     * Rejects an orientation the activity cannot take before storing anything. The properties take
     * effect now only when expanded or interstitial; otherwise they wait for the next expand.
     */
    @Override
    public void onSetOrientationProperties(boolean allowOrientationChange, Orientation forceOrientation) throws MraidException {
        Activity activity = contextProvider.getActivity();
        if (!orientationManager.isForceOrientationAllowed(activity, forceOrientation)) {
            throw new MraidException("Can't force orientation to " + forceOrientation);
        }

        orientationManager.setOrientationProperties(allowOrientationChange, forceOrientation);
        if (mraidWebViewState.isInState(MraidWebViewState.EXPANDED) || isInterstitialPlacement()) {
            orientationManager.applyOrientation(activity);
        }
    }

    @Override
    public void onOrientationChanged() {
        updateScreenMetricsAsync();
    }

    /**
     * Reports the click first, then opens the URL, then sends the OM click event, whether or not
     * an app handled the intent.
     */
    @Override
    public void onOpen(Uri url) {

        if (rendererDisplayListener != null) {
            rendererDisplayListener.onClicked();
        }

        boolean handled = false;
        if (pluginEventSettingsHelper.isRedirectOnOpen()) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, url);
            final Activity activity = contextProvider.getActivity();

            // PackageManager.MATCH_DEFAULT_ONLY is used, so the intent is only sent when
            // an app accepts default VIEW intents; if none does, the URL goes to the action
            // handler instead.
            if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                handled = true;
                activity.startActivity(intent);
            }
        }

        if (!handled) {
            uriActionDestinationHandler.handleUrl(url.toString(), contextProvider.getActivity());
        }

        if (omPlugin != null) {
            omPlugin.clickMediaAdEvent();
        }
    }

    @Override
    public void onPlayVideo(Uri url) {
        mraidNativeFeatureProvider.playVideo(contextProvider.getActivity(), url);
    }

    /**
     * Forwards every visibility change to the script; onShow is called on each change to visible,
     * not only the first.
     */
    @Override
    public void onViewableChanged(boolean isViewable) {
        mraidOutboundMethodDispatcher.dispatchViewableChangeEvent(isViewable);

        if (isViewable) {
            rendererDisplayListener.onShow();
        }
    }

    /**
     * Every state change except LOADING is dispatched to the script. Entering EXPANDED or RESIZED
     * also counts as a click for the display listener, and each dispatched change refreshes screen
     * metrics.
     */
    private void setMraidWebViewState(MraidWebViewState state) {
        log.debug("setMraidWebViewState - new state = {}", state);

        mraidWebViewState = state;

        if (state == MraidWebViewState.LOADING) {
            log.debug("setMraidWebViewState - still loading, no further action");
            return;
        }

        mraidOutboundMethodDispatcher.dispatchStateChangeEvent(state);
        if (rendererDisplayListener != null && state.isInAnyOfStates(MraidWebViewState.EXPANDED, MraidWebViewState.RESIZED)) {
            rendererDisplayListener.onClicked();
        }
        updateScreenMetricsAsync();
    }

    /**
     * Registers a draw listener on the current web view, so metrics are computed from the finished
     * layout. Posting to the handler moves the calculation out of the draw callback. The container
     * is captured now, so a later container swap needs another call.
     */
    private void updateScreenMetricsAsync() {
        final MraidContainer mraidContainer = mraidComponentProvider.getMraidContainer();
        final MraidWebView mraidWebView = mraidContainer.getWebView();
        mraidWebView.setOnViewDrawnListener(() -> handler.post(() -> {
            final MraidDisplayMetrics mraidDisplayMetrics = mraidContainer.getViewProperties()
                    .updateMraidDisplayMetrics(contextProvider.getApplicationContext(),
                                               ViewHierarchyUtils.getRootView(mraidContainer, contextProvider.getActivity()), mraidContainer,
                                               mraidWebView);
            mraidOutboundMethodDispatcher.dispatchScreenMetrics(mraidDisplayMetrics);
        }));
    }

    /**
     * Only acts when the current container's id matches the EXPANDED type id; otherwise the
     * setting is only kept in mraidSettings by onUseCustomClose.
     */
    private void handleCustomClose(final boolean useCustomClose) {
        final MraidContainer mraidContainer = mraidComponentProvider.getMraidContainer();

        if (mraidContainer.getId() != MraidContainerType.EXPANDED.id) {
            return;
        }

        if (useCustomClose) {
            mraidContainer.setCloseButtonType(CloseButtonType.NO_IMAGE);
        } else {
            mraidContainer.setCloseButtonType(CloseButtonType.IMAGE);
        }
    }

    /**
     * Only releases the orientation manager; the containers and OM session are handled by onClose.
     */
    void cleanup() {
        orientationManager.cleanup();
    }

    private boolean isInterstitialPlacement() {
        return mraidSettings.getPlacement() == MraidPlacement.INTERSTITIAL;
    }
}
