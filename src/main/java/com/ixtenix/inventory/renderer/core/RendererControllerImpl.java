/*
 * Coordinates a renderer's plugins and its stack of views. The constructor gathers each plugin's
 * resource injection map and listeners, builds the view stack, and then initialises every plugin
 * with this object as context provider, dispatchers and view controller. Content passes through
 * each plugin's preprocessor into the top view, and show, pause, resume and cleanup fan out to
 * every plugin and to the stack. Plugins call back through the dispatcher and controller methods
 * to push, pop and message views, and popping the last view triggers cleanup. Cleanup runs at most
 * once, reports closing only if show was called, and may defer the stack teardown.
 */
package com.ixtenix.inventory.renderer.core;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ixtenix.inventory.renderer.O7InventoryRendererListener;
import com.ixtenix.inventory.renderer.core.inbound.RendererViewOutboundMethodDispatcher;
import com.ixtenix.inventory.renderer.core.outbound.PluginOutboundMethodDispatcher;
import com.ixtenix.inventory.renderer.core.outbound.RendererViewController;
import com.ixtenix.inventory.renderer.plugins.O7Plugin;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.MraidPlugin;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.constants.MraidPlacement;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.utils.MraidSettings;
import com.ixtenix.inventory.renderer.plugins.schemes.PluginSchemes;
import com.ixtenix.inventory.renderer.plugins.settings.PluginEventSettings;
import com.ixtenix.inventory.renderer.plugins.utils.SimpleHttpClient;
import com.ixtenix.inventory.renderer.view.RendererView;
import com.ixtenix.inventory.renderer.view.RendererViewTypes;
import com.ixtenix.inventory.renderer.view.closeable.CloseableView;
import com.ixtenix.inventory.renderer.view.impl.video.VideoViewFactory;
import com.ixtenix.inventory.renderer.view.impl.webview.RendererWebViewDecorator;
import com.ixtenix.inventory.renderer.view.impl.webview.WebViewFactory;
import com.ixtenix.inventory.renderer.view.manager.ViewStack;
import com.ixtenix.inventory.renderer.view.manager.ViewStackImpl;
import com.ixtenix.inventory.renderer.view.manager.maintainer.RendererViewDecorator;
import com.ixtenix.inventory.renderer.view.manager.maintainer.RendererViewFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Inventory renderer core, manages behaviour which does not belong specifically to plugins.
 */
public class RendererControllerImpl implements RendererController, ContextProvider, RendererViewOutboundMethodDispatcher, PluginOutboundMethodDispatcher, RendererViewController {

    private static final Logger log = LoggerFactory.getLogger("O7InvRen");

    /**
     * Delay in milliseconds before the view stack is torn down, applied when any plugin asks for
     * delayed view cleanup.
     */
    private static final long CLEANUP_DELAY = 2000;
    private boolean isFullscreenActivity;
    private boolean isRewarded;
    private List<O7Plugin> plugins;
    private int initialOrientation;

    private Context applicationContext;
    /**
     * Starts empty so that getActivity returns null rather than failing before the first update.
     * The activity is held weakly so this controller does not keep it alive.
     */
    private WeakReference<Activity> activityWeakReference = new WeakReference<>(null);

    private ViewStack viewStack;

    /**
     * Makes cleanup run once: repeated calls, including the one triggered from popView, return
     * immediately after the first.
     */
    private volatile boolean isCleanupAlreadyDone = false;
    /**
     * Set by show even when showing fails. closeRenderer checks it before reporting onClosed.
     */
    private volatile boolean isShowCalled = false;

    private RendererLifecycleManager rendererLifecycleManager;

    public RendererControllerImpl(Activity activity, O7InventoryRendererListener listener, List<O7Plugin> plugins, boolean isFullscreenActivity, boolean isRewarded, PluginEventSettings pluginEventSettings) {
        this.plugins = plugins;
        this.isRewarded = isRewarded;
        this.isFullscreenActivity = isFullscreenActivity;
        SimpleHttpClient.setUserAgent(activity);
        initialOrientation = activity.getRequestedOrientation();
        // Runs before the view stack exists, so updateContext skips the stack update here.
        updateContext(activity);

        // Created before the plugin loop because each plugin's load and display listeners are
        // added to it.
        rendererLifecycleManager = new RendererLifecycleManager(listener, this, isRewarded);

        // Merged from every plugin with putAll, so on a duplicate key the later plugin in the list
        // wins. The map must be complete before the web view decorator receives it.
        Map<String, String> resourceInjectionMap = new HashMap<>();
        for (O7Plugin plugin : plugins) {
            resourceInjectionMap.putAll(plugin.getResourceInjectionMap());

            rendererLifecycleManager.addRendererLoadListenerToList(plugin.getRendererLoadListener());
            rendererLifecycleManager.addRendererDisplayListenerToList(plugin.getRendererDisplayListener());
        }

        // Plugins are initialised only after the stack exists, because init hands them this
        // controller, through which they push and query views.
        initViewStack(activity, resourceInjectionMap);
        for (O7Plugin plugin : plugins) {
            plugin.init(this, this, this, rendererLifecycleManager, rendererLifecycleManager, pluginEventSettings);
        }
    }

    private void initViewStack(Activity activity, Map<String, String> resourceInjectionMap) {
            List<RendererViewDecorator> decoratorList = new ArrayList<RendererViewDecorator>() {{
            add(new RendererWebViewDecorator(rendererLifecycleManager,rendererLifecycleManager,RendererControllerImpl.this,resourceInjectionMap, activity.getApplicationContext()));
        }};

        // Only WEBVIEW and VIDEO views can be pushed; the video factory receives this controller.
        Map<RendererViewTypes, RendererViewFactory> factoryMap = new HashMap<RendererViewTypes, RendererViewFactory>() {{
            put(RendererViewTypes.WEBVIEW, new WebViewFactory());
            put(RendererViewTypes.VIDEO, new VideoViewFactory(RendererControllerImpl.this));
        }};

        viewStack = new ViewStackImpl(activity, decoratorList, factoryMap);
    }

    @Override
    public void loadContent(Activity activity, String content) {
        log.debug("loadContent - content = {}",content);
        updateContext(activity);
        for (O7Plugin plugin : plugins) {
            // Each plugin receives the previous plugin's output, so list order shapes the final
            // markup. With plugins A then B, the top view loads B(A(content)).
            content = plugin.preprocessContent(content);
        }

        viewStack.getTopView().loadContent(content);
    }

    @Override
    public View show(Activity activity) {
        updateContext(activity);
        // Set before the failure check, so a later cleanup still reports onClosed, and may finish
        // a fullscreen activity, even when show failed.
        isShowCalled = true;
        if(rendererLifecycleManager.shouldFireShowFailWhenTryingToShow()){
            rendererLifecycleManager.onShowFailed(null);
            // Callers get null instead of the container when the lifecycle manager reports a show
            // failure.
            return null;
        }
        viewStack.getContainer().setVisibility(View.VISIBLE);

        for (O7Plugin plugin : plugins) {
            plugin.showContent();
        }

        return viewStack.getContainer();
    }

    @Override
    public void cleanup() {
        if (isCleanupAlreadyDone) {
            log.debug("Already cleaned up");
            return;
        }
        // Marked before any plugin cleanup, so a popView reached during teardown does not re-enter
        // cleanup.
        isCleanupAlreadyDone = true;
        boolean isViewsCleanupDelayed = false;
        for (O7Plugin plugin : plugins) {
            plugin.cleanup();
            // A single plugin requesting a delay is enough. With flags false, true, false, the
            // whole stack waits.
            isViewsCleanupDelayed |= plugin.isViewsCleanupDelayed();
        }

        if (isViewsCleanupDelayed) {
            // Posted to the main looper. Only the stack teardown waits CLEANUP_DELAY; closing and
            // lifecycle cleanup below run immediately.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if(viewStack!=null) {
                    viewStack.cleanupStack();
                    log.debug("Delayed cleanup");
                }

            }, CLEANUP_DELAY);
        }else {
            viewStack.cleanupStack();
        }

        closeRenderer();
        rendererLifecycleManager.cleanup();
    }

    @Override
    public void onPause() {
        for (O7Plugin plugin : plugins) {
            plugin.onPause();
        }

        viewStack.onPause();
    }

    @Override
    public void onResume() {
        for (O7Plugin plugin : plugins) {
            plugin.onResume();
        }

        viewStack.onResume();
    }

    @Override
    public void onBackButtonPressed() {
        // Only a closeable top view reacts. Otherwise, including when the stack is empty, the
        // press is ignored.
        RendererView topView = getTopView();
        if (topView instanceof CloseableView) {
            ((CloseableView) topView).onBackButtonClicked();
        }
    }

    @Override
    public O7Plugin createPlugin(PluginSchemes pluginScheme, PluginEventSettings pluginEventSettings) {
        O7Plugin plugin = null;
        // A null argument is replaced with default settings.
        if (pluginEventSettings == null) {
            pluginEventSettings = new PluginEventSettings();
        }

        // Only MRAID_PLUGIN produces a plugin, set up for an interstitial placement. Any other
        // scheme returns null and registers nothing.
        switch (pluginScheme) {
            case MRAID_PLUGIN:
                plugin = new MraidPlugin(new MraidSettings(MraidPlacement.INTERSTITIAL, false));
                plugin.init(this, this, this, rendererLifecycleManager, rendererLifecycleManager, pluginEventSettings);
                break;
        }

        if (plugin != null) {
            // Added to the list so that later lifecycle, dispatch and lookup calls include it.
            // Unlike plugins passed to the constructor, its resource injection map is never
            // consulted.
            plugins.add(plugin);
            rendererLifecycleManager.addRendererLoadListenerToList(plugin.getRendererLoadListener());
            rendererLifecycleManager.addRendererDisplayListenerToList(plugin.getRendererDisplayListener());
        }
        return plugin;
    }

    @Override
    public O7Plugin getPlugin(PluginSchemes pluginSchemes) {
        O7Plugin pluginToReturn = null;

        // Returns the first plugin with a matching scheme in list order, or null when none
        // matches.
        for (O7Plugin plugin : plugins) {
            if (plugin.getPluginScheme() == pluginSchemes) {
                pluginToReturn = plugin;
                break;
            }
        }

        return pluginToReturn;
    }

    @Override
    public boolean isRendererViewOutboundMethodDispatched(Uri uri) {
        boolean isDispatched = false;

        // There is no early exit: every plugin is asked about the URI even after one handles it.
        // With three plugins where only the second handles it, all three are called and the result
        // is true.
        for (int i = 0; i < plugins.size(); i++) {
            if (plugins.get(i).isInboundMethodHandled(uri)) {
                isDispatched = true;
            }
        }

        return isDispatched;
    }

    @Override
    public void dispatchPluginOutboundMethod(String methodScheme) {
        RendererView rendererView = viewStack.getTopView();
        // The method is silently dropped when the stack is empty.
        if (rendererView != null) {
            rendererView.dispatchOutboundViewMethod(methodScheme);
        }
    }

    @Override
    public void pushCreatedRendererView(RendererView rendererView) {
        viewStack.pushCreatedView(rendererView);
    }

    @Override
    public RendererView pushView(RendererViewTypes type) {
        return viewStack.pushNewView(type,getActivity());
    }

    @Override
    public RendererView getTopView() {
        return viewStack.getTopView();
    }

    @Override
    public void popView() {
        viewStack.popView();
        boolean isTopViewNull = getTopView()==null;

        log.debug("popView - isTopViewNull = {}, isCleanupAlreadyDone = {}", isTopViewNull, isCleanupAlreadyDone);
        // Popping the last view leaves no top view, which triggers a full cleanup unless one has
        // already run.
        if (isTopViewNull && !isCleanupAlreadyDone) {
            cleanup();
        }
    }

    @Override
    public boolean isRewardedPlacement() {
        return isRewarded;
    }

    private void closeRenderer() {

        // Without a prior show, onClosed does not fire and the activity is not finished.
        if(!isShowCalled){
            log.debug("closeRenderer - show was not called");
            return;
        }

        rendererLifecycleManager.onClosed();
        Activity activity = getActivity();

        // A fullscreen host activity is finished only if the weak reference still reaches it.
        if (isFullscreenActivity && activity != null) {
            activity.finish();
        }

    }

    private void updateContext(Activity activity){
        applicationContext = activity.getApplicationContext();
        activityWeakReference = new WeakReference<>(activity);

        // The stack is null only during construction. After that, each load and show passes the
        // new activity to it.
        if(viewStack!=null) {
            viewStack.updateContext(activity);
        }
    }

    @Override
    public Context getApplicationContext() {
        return applicationContext;
    }

    @Override
    public Activity getActivity() {
        return activityWeakReference.get();
    }

}
