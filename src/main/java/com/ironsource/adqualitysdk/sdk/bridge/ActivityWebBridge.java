/*
 * Links a host AppInfo to its ApiConfig services. It routes named ad and app commands to
 * EventReporter methods and queues JSON events in an EventQueue together with wrapped callback
 * sets. It also receives Activity lifecycle callbacks, after registering itself with
 * LifecycleRegistry in the constructor. Each wrapper calls one user callback set at once on the
 * caller's thread and passes the matching call for the other set to runOnUiThread. runOnUiThread
 * runs that call inline on the ApiConfig handler's thread, or posts it there. clearHandlers is the
 * counterpart that unregisters the instance again.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Связывает события жизненного цикла активностей с очередью колбэков и отчётами.
 */
public abstract class ActivityWebBridge implements CommandBridge, ActivityCallbacks {
    private static int cursor;
    private static int step = 1;
    private static char[] keyChars = {};

    /**
     * Source of the id, name, type, tag name, context and ApiConfig; every accessor reads it
     * through getHost.
     */
    private AppInfo host;
    /**
     * EventReporter captured once from the host's ApiConfig at construction, and dispatchByName
     * reports through it. addListener fetches the reporter again through getSettings, so the two
     * differ if the host's ApiConfig later returns another reporter.
     */
    private EventReporter config;
    /**
     * Lifecycle handlers keyed by event name; dispatchLifecycle reads it and clearHandlers empties
     * it under the instance lock.
     */
    private Map<String, LifecycleHandler> handlers;
    /**
     * Per-instance queue fed by sendEvent, sendPageEvent and both dispatchEvent methods, and
     * drained or reset through flushQueue, clearState and releaseQueue.
     */
    private EventQueue eventQueue;
    /**
     * Null until storeState first runs; afterwards it holds the normalized state that buildState
     * filters.
     */
    private JSONObject pendingState;

    /**
     * The injector must already expose its ApiConfig and EventReporter, because both are read here
     * before anything else.
     */
    public ActivityWebBridge(AppInfo injector) {
        this.host = injector;
        this.config = injector.getApiConfig().getEventReporter();
        this.handlers = new HashMap<>();
        this.eventQueue = new EventQueue();
        // Registration comes before init(), so the registry already holds this instance while init
        // runs and keeps holding it if init throws.
        LifecycleRegistry.getInstance().register(this);

        init();
    }

    /**
     * Left to subclasses, which handle a command name with its positional arguments.
     */
    public abstract void dispatch(String commandName, List<Object> args);

    /**
     * Shortcut — вернуть хост-инжектор.
     */
    public final AppInfo getHost() {
        int i = step + 109;
        cursor = i % 128;
        if (i % 2 == 0) {
            return this.host;
        }
        AppInfo result = this.host;
        Object[] objArr = null;
        int length = objArr.length;
        return result;
    }

    /**
     * Контекст приложения.
     */
    public final Context getContext() {
        // Goes through getHost, so it returns the host's current context on every call.
        int i = step + 59;
        cursor = i % 128;
        if (i % 2 == 0) {
            return getHost().getContext();
        }
        Context result = getHost().getContext();
        Object[] objArr = null;
        int length = objArr.length;
        return result;
    }

    /**
     * Доступ к центральному сервису.
     */
    public final ApiConfig getSettings() {
        // Fetches ApiConfig from the host on each call instead of caching it, so queue, handler,
        // media and invoke helpers all see the host's current config.
        int step2 = step + 51;
        cursor = step2 % 128;
        ApiConfig result;
        if (step2 % 2 == 0) {
            result = getHost().getApiConfig();
        } else {
            result = getHost().getApiConfig();
            int value = 64 / 0;
        }
        int i2 = cursor + 35;
        step = i2 % 128;
        if (i2 % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
        return result;
    }

    public final void addListener(JsonCallback listener) {
        int i = cursor + 33;
        step = i % 128;
        if (i % 2 != 0) {
        }
        // Uses the reporter from the current ApiConfig, not the one cached in config.
        getSettings().getEventReporter().addListener(listener);
        int i2 = step + 81;
        cursor = i2 % 128;
        if (i2 % 2 != 0) {
        }
    }

    /**
     * msg becomes the set whose calls are deferred through runOnUiThread, and params the set
     * called at once. A fresh lifecycle adapter is created per call; its resume and pause events
     * reach onAppResumed and onAppPaused through dispatchByName.
     */
    public final void sendEvent(JSONObject event, WebViewActivityCallbacks msg, WebViewActivityCallbacks params) {
        int i = step + 31;
        cursor = i % 128;
        int i2 = i % 2;
        this.eventQueue.addWebCallbacks(event, wrapWebCallbacks(msg, params), createLifecycleCallbacks());
        int i3 = cursor + 9;
        step = i3 % 128;
        if (i3 % 2 != 0) {
        }
    }

    public final void flushQueue() {
        int i = step + 49;
        cursor = i % 128;
        if (i % 2 != 0) {
            // Delivery order and target of the flushed events are decided inside EventQueue.flush.
            this.eventQueue.flush();
            Object[] objArr = null;
            int length = objArr.length;
            return;
        }
        this.eventQueue.flush();
    }

    /**
     * Wraps View-based callbacks the same way as sendEvent: callback is deferred and errHandler is
     * called at once. Unlike sendEvent, no lifecycle adapter goes to the queue.
     */
    public final void sendPageEvent(JSONObject event, WebViewHostCallbacks callback, WebViewHostCallbacks errHandler) {
        int i = cursor + 59;
        step = i % 128;
        if (i % 2 == 0) {
            this.eventQueue.addViewCallbacks(event, wrapViewCallbacks(callback, errHandler));
            int value = 56 / 0;
            return;
        }
        this.eventQueue.addViewCallbacks(event, wrapViewCallbacks(callback, errHandler));
    }

    public final void clearState() {
        int i = step + 105;
        cursor = i % 128;
        if (i % 2 != 0) {
            this.eventQueue.clear();
            Object[] objArr = null;
            int length = objArr.length;
        } else {
            this.eventQueue.clear();
        }
        int i2 = cursor + 77;
        step = i2 % 128;
        if (i2 % 2 != 0) {
        }
    }

    /**
     * Despite the names, okHandler is the set called immediately and errHandler the one deferred
     * through runOnUiThread, because wrapCallbacks treats its first argument as the deferred set.
     */
    public final void dispatchEvent(JSONObject event, ViewActivityCallbacks errHandler, ViewActivityCallbacks okHandler) {
        int i = step + 95;
        cursor = i % 128;
        int i2 = i % 2;
        this.eventQueue.addCallbacks(event, wrapCallbacks(errHandler, okHandler));
        int i3 = step + 69;
        cursor = i3 % 128;
        if (i3 % 2 != 0) {
        }
    }

    /**
     * Wraps the callbacks the same way as dispatchEvent; the executor goes to the queue unchanged.
     */
    public final void dispatchEventWithCallback(JSONObject event, ViewActivityCallbacks errHandler, ViewActivityCallbacks okHandler, CallbackExecutor executor) {
        int i = step + 49;
        cursor = i % 128;
        if (i % 2 != 0) {
            this.eventQueue.addCallbacksWithExecutor(event, wrapCallbacks(errHandler, okHandler), executor);
            int value = 53 / 0;
        } else {
            this.eventQueue.addCallbacksWithExecutor(event, wrapCallbacks(errHandler, okHandler), executor);
        }
        int i2 = step + 103;
        cursor = i2 % 128;
        if (i2 % 2 != 0) {
        }
    }

    public final void releaseQueue() {
        int i = cursor + 83;
        step = i % 128;
        int i2 = i % 2;
        this.eventQueue.release();
        int i3 = cursor + 73;
        step = i3 % 128;
        if (i3 % 2 != 0) {
        }
    }

    /**
     * Passes pendingState to ApiConfig.filterKeys as it stands, which is null before the first
     * storeState call.
     */
    public final JSONObject buildState() {
        int i = step + 17;
        cursor = i % 128;
        int i2 = i % 2;
        JSONObject filterKeysOnlyToJson = getSettings().filterKeys(this.pendingState);
        int i3 = cursor + 117;
        step = i3 % 128;
        if (i3 % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
        return filterKeysOnlyToJson;
    }

    /**
     * Replaces pendingState with the result of ApiConfig.normalize(state, true) instead of merging
     * into it.
     */
    public final void storeState(JSONObject state) {
        int i = cursor + 37;
        step = i % 128;
        if (i % 2 != 0) {
        }
        this.pendingState = getSettings().normalize(state, true);
    }

    /**
     * Builds the payload once up front: the host's id, name and type are merged with args, then
     * key-filtered. The command is then compared with the constants in order, and the first match
     * picks the EventReporter method. An unknown command does nothing, and a null command throws
     * NullPointerException from equals. Example: the resume adapter from createLifecycleCallbacks
     * passes decryptedStr94, which lands on onAppResumed.
     */
    public final void dispatchByName(String command, JSONObject args) {
        JSONObject buildBaseJson = getSettings().filterKeys(buildBaseJson(args));
        if (command.equals(StringDecryptor.decryptedStr27)) {
            int i10 = step + 101;
            cursor = i10 % 128;
            // This branch calls onSessionStart without the payload, although the payload has
            // already been built.
            this.config.onSessionStart();
            if (i10 % 2 != 0) {
                Object obj = null;
                obj.hashCode();
            }
        } else if (command.equals(StringDecryptor.decryptedStr68)) {
            this.config.onAdLoaded(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr69)) {
            this.config.onAdLoadFailed(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr70)) {
            this.config.onAdOpened(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr71)) {
            this.config.onAdClosed(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr79)) {
            this.config.onAdShowSucceeded(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr80)) {
            this.config.onAdShowFailed(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr72)) {
            int i1 = cursor + 51;
            step = i1 % 128;
            this.config.onAdClicked(buildBaseJson);
            if (i1 % 2 == 0) {
                Object obj = null;
                obj.hashCode();
            }
        } else if (command.equals(StringDecryptor.decryptedStr73)) {
            this.config.onAdRewarded(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr74)) {
            this.config.onAdStarted(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr75)) {
            this.config.onAdEnded(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr76)) {
            this.config.onAdAvailable(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr77)) {
            this.config.onAdUnavailable(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr78)) {
            this.config.onAdReady(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr81)) {
            this.config.onAdLeftApplication(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr82)) {
            this.config.onAdScreenPresented(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr83)) {
            int i2 = cursor + 39;
            step = i2 % 128;
            if (i2 % 2 != 0) {
            }
            this.config.onAdScreenDismissed(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr84)) {
            int i3 = cursor + 3;
            step = i3 % 128;
            if (i3 % 2 != 0) {
            }
            this.config.onAdLoadRequested(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr85)) {
            this.config.onAdShowRequested(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr86)) {
            this.config.onAdExpanded(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr88)) {
            this.config.onAdCollapsed(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr89)) {
            int i4 = step + 39;
            cursor = i4 % 128;
            if (i4 % 2 != 0) {
            }
            this.config.onImpression(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr90)) {
            int i5 = step + 19;
            cursor = i5 % 128;
            if (i5 % 2 != 0) {
                this.config.onAdDisplayed(buildBaseJson);
                int value = 4 / 0;
                return;
            }
            this.config.onAdDisplayed(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr95)) {
            int i6 = cursor + 101;
            step = i6 % 128;
            if (i6 % 2 != 0) {
            }
            this.config.onAdHidden(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr96)) {
            this.config.onAdCompleted(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr94)) {
            int i7 = cursor + 15;
            step = i7 % 128;
            if (i7 % 2 != 0) {
            }
            this.config.onAppResumed(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr93)) {
            this.config.onAppPaused(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr97)) {
            this.config.onAdSkipped(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr99)) {
            int i8 = step + 65;
            cursor = i8 % 128;
            if (i8 % 2 != 0) {
                this.config.onAdMuted(buildBaseJson);
                int value = 86 / 0;
                return;
            }
            this.config.onAdMuted(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr98)) {
            this.config.onAdUnmuted(buildBaseJson);
        } else if (command.equals(StringDecryptor.decryptedStr91)) {
            int i9 = step + 117;
            cursor = i9 % 128;
            if (i9 % 2 != 0) {
                this.config.onAdPaused(buildBaseJson);
                Object[] objArr3 = null;
                int length3 = objArr3.length;
            } else {
                this.config.onAdPaused(buildBaseJson);
            }
        } else if (command.equals(StringDecryptor.decryptedStr92)) {
            // Also reports the host id and the session id. The cast requires the runtime class to
            // be a WebAdBridge; otherwise it throws ClassCastException.
            this.config.onAdInfo(buildBaseJson, getHost().getId(), ((WebAdBridge) this).getSession().getId());
        }
    }

    /**
     * Starts a fresh object with the host's id, name and type, then lets ApiConfig.merge combine
     * args into it. If a put fails, the error is logged, the remaining host fields are skipped and
     * the merge still runs. The method is public and not final, so a subclass override changes
     * every payload that dispatchByName sends.
     */
    public JSONObject buildBaseJson(JSONObject args) {
        JSONObject json = new JSONObject();
        int i = 4;
        try {
            json.put(StringDecryptor.decryptedStr14, getHost().getId());
            json.put(StringDecryptor.decryptedStr16, getHost().getName());
            json.put(StringDecryptor.decryptedStr20, getHost().getType());
        } catch (JSONException e) {
            Logger2.error(decodeString(new int[0], "", false).intern(), decodeString(new int[0], "", false).intern() + e.getLocalizedMessage());
        }
        getSettings().merge(json, args);
        int i2 = step + 63;
        cursor = i2 % 128;
        if (i2 % 2 != 0) {
            i = 94;
        }
        if (i != 94) {
            return json;
        }
        Object[] objArr = null;
        int length = objArr.length;
        return json;
    }

    /**
     * Synchronized on the bridge. It empties the handler map and unregisters from
     * LifecycleRegistry, reversing the constructor's registration.
     */
    public final synchronized void clearHandlers() {
        int i = cursor + 7;
        step = i % 128;
        int i2 = i % 2;
        this.handlers.clear();
        LifecycleRegistry.getInstance().unregister(this);
        int i3 = step + 25;
        cursor = i3 % 128;
        if (i3 % 2 == 0) {
        }
    }

    /**
     * Вызвать хендлер в UI потоке.
     */
    public final void deliverOrRun(final PendingAction msg, boolean withUi) {
        int i = cursor + 7;
        step = i % 128;
        boolean z = i % 2 != 0;
        try {
            if (!z) {
                Object obj = null;
                obj.hashCode();
            }
            // With withUi true, the post is wrapped in an Action handed to runTask (Dispatcher3).
            // With false, msg is posted to the ApiConfig handler right here. Any Throwable raised
            // in this method, including from getSettings, is swallowed and the method returns
            // quietly.
            if (withUi) {
                final ActivityWebBridge bridge = this;
                runTask(new Action() {
                    @Override
                    public final void execute() {
                        bridge.postToUiThread(msg);
                    }
                });
            } else {
                postToUiThread(msg);
                int i2 = step + 7;
                cursor = i2 % 128;
                int i3 = i2 % 2;
                return;
            }
        } catch (Throwable e) {
            return;
        }
        int i2 = cursor + 125;
        step = i2 % 128;
        if (i2 % 2 == 0) {
            int value = 41 / 0;
        }
    }

    /**
     * Static, so it works without a bridge instance; it only hands the action to
     * Dispatcher3.enqueue.
     */
    public static void enqueueTask(Action action) {
        int i = cursor + 81;
        step = i % 128;
        boolean z = i % 2 == 0;
        Dispatcher3.enqueue(action);
        if (z) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        int i2 = cursor + 21;
        step = i2 % 128;
        if (i2 % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
    }

    /**
     * Static; it hands the action to Dispatcher3.run and touches no instance state.
     */
    public static void runTask(Action action) {
        int i = step + 47;
        cursor = i % 128;
        int i2 = i % 2;
        Dispatcher3.run(action);
        int i3 = step + 35;
        cursor = i3 % 128;
        if (i3 % 2 != 0) {
            Object obj = null;
            obj.hashCode();
        }
    }

    /**
     * Static; the delay goes to Dispatcher3.runDelayed unchanged.
     */
    public static void runTaskDelayed(Action task, long delayMillis) {
        int i = cursor + 59;
        step = i % 128;
        int i2 = i % 2;
        Dispatcher3.runDelayed(task, delayMillis);
        int i3 = cursor + 91;
        step = i3 % 128;
        if (i3 % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
    }

    /**
     * Compares the calling thread's Looper with the Looper of the ApiConfig handler. On that
     * thread the task runs synchronously through run() before this method returns; elsewhere it is
     * posted and runs later. Because the wrappers use this, a deferred callback can finish before
     * the wrapper call returns when the caller is already on the handler thread.
     */
    public final void runOnUiThread(Action task) {
        int step2 = step + 57;
        cursor = step2 % 128;
        int i = step2 % 2;
        // The ternary yields a nonzero char exactly when both loopers are the same object, so the
        // condition is a plain identity test.
        if ((Looper.myLooper() == getSettings().getHandler().getLooper() ? 'V' : 0) != 0) {
            int i2 = cursor + 39;
            step = i2 % 128;
            int i3 = i2 % 2;
            task.run();
            int i4 = cursor + 29;
            step = i4 % 128;
            if (i4 % 2 == 0) {
                int value = 15 / 0;
                return;
            }
            return;
        }
        postToUiThread(task);
    }

    /**
     * Always posts, even from the handler thread itself, so the task runs after whatever is
     * already queued there.
     */
    public final void postToUiThread(Action task) {
        int step2 = step + 103;
        cursor = step2 % 128;
        int i = step2 % 2;
        getSettings().getHandler().post(task);
        int i2 = cursor + 101;
        step = i2 % 128;
        if (i2 % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
    }

    /**
     * The delay in milliseconds goes to Handler.postDelayed unchanged.
     */
    public final void postToUiThreadDelayed(Action task, long delayMillis) {
        int i = step + 75;
        cursor = i % 128;
        if (i % 2 == 0) {
            getSettings().getHandler().postDelayed(task, delayMillis);
        } else {
            getSettings().getHandler().postDelayed(task, delayMillis);
            Object[] objArr = null;
            int length = objArr.length;
        }
    }

    public final String getTagName() {
        int i = step + 73;
        cursor = i % 128;
        int i2 = i % 2;
        // Reads the tag name from the host on every call, without caching.
        String tag = getHost().getTagName();
        int i3 = step + 109;
        cursor = i3 % 128;
        if (i3 % 2 == 0) {
            return tag;
        }
        int value = 66 / 0;
        return tag;
    }

    /**
     * The VideoView goes straight to ApiConfig.getMediaPlayer, which decides what a view without a
     * player yields.
     */
    public final MediaPlayer createPlayer(VideoView container) {
        int i = cursor + 67;
        step = i % 128;
        Object obj = null;
        if (i % 2 == 0) {
            MediaPlayer player = getSettings().getMediaPlayer(container);
            obj.hashCode();
            return player;
        }
        MediaPlayer player2 = getSettings().getMediaPlayer(container);
        int i2 = step + 3;
        cursor = i2 % 128;
        if (i2 % 2 == 0) {
            return player2;
        }
        Object[] objArr = null;
        int length = objArr.length;
        return player2;
    }

    /**
     * Delegates to ApiConfig.invoke. Any Exception is logged with the entry name, the class and
     * the host's log source, and the fallback is returned; Errors pass through. The result is cast
     * unchecked to T, so a wrong type only shows up as ClassCastException where the caller uses
     * the value.
     */
    public final <T> T invokeSafely(Class clazz, Object receiver, ClassEntry entry, T fallback) {
        int i = cursor + 19;
        step = i % 128;
        int i2 = i % 2;
        Object result;
        try {
            result = getSettings().invoke(clazz, receiver, entry, fallback);
        } catch (Exception e) {
            getSettings().logError(decodeString(new int[0], "", false).intern(),
                    decodeString(new int[0], "", true).intern() + entry.getName()
                            + decodeString(new int[0], "", false).intern() + clazz
                            + decodeString(new int[0], "", false).intern(),
                    getHost().getLogSource(), e);
            return fallback;
        }
        int i3 = cursor + 27;
        step = i3 % 128;
        if (i3 % 2 == 0) {
        }
        return (T) result;
    }

    /**
     * A null argument is replaced by an empty WebViewActivityCallbacks, so the returned wrapper
     * can call both sets without null checks. If the direct call throws, the deferred task for
     * that event is never scheduled.
     */
    private WebViewActivityCallbacks wrapWebCallbacks(WebViewActivityCallbacks userWebCallbacks, WebViewActivityCallbacks userLifecycleCallbacks) {
        int i = step + 65;
        cursor = i % 128;
        if (i % 2 != 0) {
            int value = 28 / 0;
        }
        if (userWebCallbacks == null) {
            userWebCallbacks = new WebViewActivityCallbacks();
        }
        if (userLifecycleCallbacks == null) {
            userLifecycleCallbacks = new WebViewActivityCallbacks();
            int i2 = step + 117;
            cursor = i2 % 128;
            int i3 = i2 % 2;
        }
        final ActivityWebBridge bridge = this;
        // The second argument becomes the direct set and the first the deferred set, crossed
        // relative to the parameter order.
        final WebViewActivityCallbacks directCallbacks = userLifecycleCallbacks;
        final WebViewActivityCallbacks deferredCallbacks = userWebCallbacks;
        // Вызывает один набор колбэков сразу, второй — в UI потоке
        return new WebViewActivityCallbacks() {
            @Override
            public final void onLoaded(JSONObject msg, WebView webView, Activity activity) {
                directCallbacks.onLoaded(msg, webView, activity);
                bridge.new LoadedSlot<>((byte) 0);
                bridge.runOnUiThread(new LoadedTask(deferredCallbacks, msg, webView, activity));
            }

            @Override
            public final void onClicked(JSONObject msg, WebView webView, Activity activity) {
                directCallbacks.onClicked(msg, webView, activity);
                bridge.new ClickedSlot<>((byte) 0);
                bridge.runOnUiThread(new ClickedTask(deferredCallbacks, msg, webView, activity));
            }

            @Override
            public final void onFailed(JSONObject msg, WebView webView, Object throwable, Activity activity) {
                directCallbacks.onFailed(msg, webView, throwable, activity);
                bridge.new FailedSlot<>((byte) 0);
                bridge.runOnUiThread(new FailedTask(deferredCallbacks, msg, webView, throwable, activity));
            }

            @Override
            public final void onMessage(JSONObject msg, WebView webView, Object throwable, Activity activity) {
                directCallbacks.onMessage(msg, webView, throwable, activity);
                bridge.new MessageSlot<>((byte) 0);
                bridge.runOnUiThread(new MessageTask(deferredCallbacks, msg, webView, throwable, activity));
            }

            @Override
            public final void onClosed(JSONObject msg, WebView webView, Activity activity) {
                directCallbacks.onClosed(msg, webView, activity);
                bridge.new ClosedSlot<>((byte) 0);
                bridge.runOnUiThread(new ClosedTask(deferredCallbacks, msg, webView, activity));
            }

            @Override
            public final void onOpened(JSONObject msg, WebView webView, Activity activity) {
                directCallbacks.onOpened(msg, webView, activity);
                bridge.new OpenedSlot<>((byte) 0);
                bridge.runOnUiThread(new OpenedTask(deferredCallbacks, msg, webView, activity));
            }

            @Override
            public final void onEvent(JSONObject msg, WebView webView, Object throwable, Activity activity) {
                directCallbacks.onEvent(msg, webView, throwable, activity);
                bridge.new EventSlot<>((byte) 0);
                bridge.runOnUiThread(new EventTask(deferredCallbacks, msg, webView, throwable, activity));
            }

            @Override
            public final void onShown(JSONObject msg, WebView webView, Activity activity) {
                directCallbacks.onShown(msg, webView, activity);
                bridge.new ShownSlot<>((byte) 0);
                bridge.runOnUiThread(new ShownTask(deferredCallbacks, msg, webView, activity));
            }
        };
    }

    /**
     * Same scheme as wrapWebCallbacks for WebView plus View: nulls become empty
     * WebViewHostCallbacks, the second argument is called at once and the first is deferred.
     */
    private WebViewHostCallbacks wrapViewCallbacks(WebViewHostCallbacks userViewCallbacks, WebViewHostCallbacks userLifecycleCallbacks) {
        int i = step + 59;
        cursor = i % 128;
        int i1 = i % 2;
        if (userViewCallbacks == null) {
            userViewCallbacks = new WebViewHostCallbacks();
        }
        if (userLifecycleCallbacks == null) {
            userLifecycleCallbacks = new WebViewHostCallbacks();
            int i2 = cursor + 29;
            step = i2 % 128;
            int i3 = i2 % 2;
        }
        final ActivityWebBridge bridge = this;
        final WebViewHostCallbacks directCallbacks = userLifecycleCallbacks;
        final WebViewHostCallbacks deferredCallbacks = userViewCallbacks;
        WebViewHostCallbacks callbacks = new WebViewHostCallbacks() {
            @Override
            public final void onLoaded(JSONObject meta, WebView webView, View view) {
                directCallbacks.onLoaded(meta, webView, view);
                bridge.new LoadedSlot<>((byte) 0);
                bridge.runOnUiThread(new LoadedTask(deferredCallbacks, meta, webView, view));
            }

            @Override
            public final void onClicked(JSONObject meta, WebView webView, View view) {
                directCallbacks.onClicked(meta, webView, view);
                bridge.new ClickedSlot<>((byte) 0);
                bridge.runOnUiThread(new ClickedTask(deferredCallbacks, meta, webView, view));
            }

            @Override
            public final void onFailed(JSONObject meta, WebView webView, Object throwable, View view) {
                directCallbacks.onFailed(meta, webView, throwable, view);
                bridge.new FailedSlot<>((byte) 0);
                bridge.runOnUiThread(new FailedTask(deferredCallbacks, meta, webView, throwable, view));
            }

            @Override
            public final void onMessage(JSONObject meta, WebView webView, Object throwable, View view) {
                directCallbacks.onMessage(meta, webView, throwable, view);
                bridge.new MessageSlot<>((byte) 0);
                bridge.runOnUiThread(new MessageTask(deferredCallbacks, meta, webView, throwable, view));
            }

            @Override
            public final void onClosed(JSONObject meta, WebView webView, View view) {
                directCallbacks.onClosed(meta, webView, view);
                bridge.new ClosedSlot<>((byte) 0);
                bridge.runOnUiThread(new ClosedTask(deferredCallbacks, meta, webView, view));
            }

            @Override
            public final void onOpened(JSONObject meta, WebView webView, View view) {
                directCallbacks.onOpened(meta, webView, view);
                bridge.new OpenedSlot<>((byte) 0);
                bridge.runOnUiThread(new OpenedTask(deferredCallbacks, meta, webView, view));
            }

            @Override
            public final void onEvent(JSONObject meta, WebView webView, Object throwable, View view) {
                directCallbacks.onEvent(meta, webView, throwable, view);
                bridge.new EventSlot<>((byte) 0);
                bridge.runOnUiThread(new EventTask(deferredCallbacks, meta, webView, throwable, view));
            }

            @Override
            public final void onShown(JSONObject meta, WebView webView, View view) {
                directCallbacks.onShown(meta, webView, view);
                bridge.new ShownSlot<>((byte) 0);
                bridge.runOnUiThread(new ShownTask(deferredCallbacks, meta, webView, view));
            }
        };
        int i2 = step + 33;
        cursor = i2 % 128;
        if (i2 % 2 != 0) {
            Object obj = null;
            obj.hashCode();
        }
        return callbacks;
    }

    /**
     * Nulls become empty ViewActivityCallbacks. userFile holds the second argument and is called
     * at once, while userLifecycleCallbacks3 holds the first and is deferred.
     */
    private ViewActivityCallbacks wrapCallbacks(ViewActivityCallbacks userFileCallbacks, ViewActivityCallbacks userLifecycleCallbacks) {
        int i = step + 43;
        cursor = i % 128;
        if (i % 2 != 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        if (userFileCallbacks == null) {
            userFileCallbacks = new ViewActivityCallbacks();
            int i1 = cursor + 61;
            step = i1 % 128;
            int i2 = i1 % 2;
        }
        ViewActivityCallbacks userLifecycleCallbacks2 = userLifecycleCallbacks == null ? new ViewActivityCallbacks() : userLifecycleCallbacks;
        final ActivityWebBridge bridge = this;
        final ViewActivityCallbacks userFile = userLifecycleCallbacks2;
        final ViewActivityCallbacks userLifecycleCallbacks3 = userFileCallbacks;
        return new ViewActivityCallbacks() {
            @Override
            public final void onLoaded(JSONObject meta, View view, Activity activity) {
                userFile.onLoaded(meta, view, activity);
                bridge.new LoadedSlot<>((byte) 0);
                bridge.runOnUiThread(new LoadedTask(userLifecycleCallbacks3, meta, view, activity));
            }

            @Override
            public final void onClicked(JSONObject meta, View view, Activity activity) {
                userFile.onClicked(meta, view, activity);
                bridge.new ClickedSlot<>((byte) 0);
                bridge.runOnUiThread(new ClickedTask(userLifecycleCallbacks3, meta, view, activity));
            }

            @Override
            public final void onFailed(JSONObject meta, View view, Object throwable, Activity activity) {
                userFile.onFailed(meta, view, throwable, activity);
                bridge.new FailedSlot<>((byte) 0);
                bridge.runOnUiThread(new FailedTask(userLifecycleCallbacks3, meta, view, throwable, activity));
            }

            @Override
            public final void onMessage(JSONObject meta, View view, Object throwable, Activity activity) {
                userFile.onMessage(meta, view, throwable, activity);
                bridge.new MessageSlot<>((byte) 0);
                bridge.runOnUiThread(new MessageTask(userLifecycleCallbacks3, meta, view, throwable, activity));
            }

            @Override
            public final void onClosed(JSONObject meta, View view, Activity activity) {
                userFile.onClosed(meta, view, activity);
                bridge.new ClosedSlot<>((byte) 0);
                bridge.runOnUiThread(new ClosedTask(userLifecycleCallbacks3, meta, view, activity));
            }

            @Override
            public final void onOpened(JSONObject meta, View view, Activity activity) {
                userFile.onOpened(meta, view, activity);
                bridge.new OpenedSlot<>((byte) 0);
                bridge.runOnUiThread(new OpenedTask(userLifecycleCallbacks3, meta, view, activity));
            }

            @Override
            public final void onEvent(JSONObject meta, View view, Object throwable, Activity activity) {
                userFile.onEvent(meta, view, throwable, activity);
                bridge.new EventSlot<>((byte) 0);
                bridge.runOnUiThread(new EventTask(userLifecycleCallbacks3, meta, view, throwable, activity));
            }

            @Override
            public final void onShown(JSONObject meta, View view, Activity activity) {
                userFile.onShown(meta, view, activity);
                bridge.new ShownSlot<>((byte) 0);
                bridge.runOnUiThread(new ShownTask(userLifecycleCallbacks3, meta, view, activity));
            }
        };
    }

    /**
     * Looks up the handler registered under the lifecycle name and returns right away when there
     * is none.
     */
    private void dispatchLifecycle(String msg, Activity throwable, Bundle meta) {
        int i = cursor + 1;
        step = i % 128;
        if (i % 2 == 0) {
            LifecycleHandler handler = this.handlers.get(msg);
            int value = 88 / 0;
            if (handler == null) {
                return;
            }
        } else if (this.handlers.get(msg) == null) {
            return;
        }
        new JSONObject();
        int i2 = cursor + 37;
        step = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Overrides only resume and pause. Each builds a lifecycle JSON with no saved state and routes
     * it through dispatchByName. That method merges the JSON again with the host fields before
     * calling onAppResumed or onAppPaused.
     */
    private ActivityLifecycleAdapter createLifecycleCallbacks() {
        final ActivityWebBridge bridge = this;
        ActivityLifecycleAdapter callback = new ActivityLifecycleAdapter() {
            @Override
            public final void onActivityResumed(Activity event) {
                bridge.dispatchByName(StringDecryptor.decryptedStr94, bridge.buildLifecycleJson(event, null));
            }

            @Override
            public final void onActivityPaused(Activity event) {
                bridge.dispatchByName(StringDecryptor.decryptedStr93, bridge.buildLifecycleJson(event, null));
            }
        };
        int i = step + 45;
        cursor = i % 128;
        if (i % 2 == 0) {
        }
        return callback;
    }

    @Override
    public final void onActivityPreCreated(Activity activity) {
        // Each lifecycle override passes its own name constant to dispatchLifecycle; only
        // onActivityCreated and onActivitySaveInstanceState also pass their Bundle.
        int i = step + 69;
        cursor = i % 128;
        boolean z = i % 2 != 0;
        Object obj = null;
        if (!z) {
            dispatchLifecycle(StringDecryptor.decryptedStr09, activity, null);
        } else {
            dispatchLifecycle(StringDecryptor.decryptedStr09, activity, null);
            obj.hashCode();
        }
    }

    @Override
    public final void onActivityPostCreated(Activity activity) {
        int i = step + 83;
        cursor = i % 128;
        boolean z = i % 2 != 0;
        Object obj = null;
        if (!z) {
            dispatchLifecycle(StringDecryptor.decryptedStr08, activity, null);
        } else {
            dispatchLifecycle(StringDecryptor.decryptedStr08, activity, null);
            obj.hashCode();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        int i = step + 37;
        cursor = i % 128;
        boolean z = i % 2 != 0;
        if (z) {
            dispatchLifecycle(StringDecryptor.decryptedStr03, activity, bundle);
            int value = 66 / 0;
            return;
        }
        dispatchLifecycle(StringDecryptor.decryptedStr03, activity, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        int i = cursor + 29;
        step = i % 128;
        if (i % 2 != 0) {
        }
        dispatchLifecycle(StringDecryptor.decryptedStr04, activity, null);
        int i2 = cursor + 25;
        step = i2 % 128;
        if (i2 % 2 != 0) {
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        int i = step + 9;
        cursor = i % 128;
        int i2 = i % 2;
        dispatchLifecycle(StringDecryptor.decryptedStr02, activity, null);
        int i3 = cursor + 51;
        step = i3 % 128;
        if (i3 % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        int i = cursor + 47;
        step = i % 128;
        boolean z = i % 2 != 0;
        if (z) {
            dispatchLifecycle(StringDecryptor.decryptedStr01, activity, null);
        } else {
            dispatchLifecycle(StringDecryptor.decryptedStr01, activity, null);
            int value = 80 / 0;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        int i = step + 45;
        cursor = i % 128;
        boolean z = i % 2 != 0;
        if (!z) {
            dispatchLifecycle(StringDecryptor.decryptedStr05, activity, null);
        } else {
            dispatchLifecycle(StringDecryptor.decryptedStr05, activity, null);
            int value = 18 / 0;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        int i = step + 1;
        cursor = i % 128;
        int i2 = i % 2;
        dispatchLifecycle(StringDecryptor.decryptedStr07, activity, outState);
        int i3 = step + 113;
        cursor = i3 % 128;
        if (i3 % 2 != 0) {
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        int i = step + 109;
        cursor = i % 128;
        boolean z = i % 2 != 0;
        Object obj = null;
        if (!z) {
            dispatchLifecycle(StringDecryptor.decryptedStr06, activity, null);
        } else {
            dispatchLifecycle(StringDecryptor.decryptedStr06, activity, null);
            obj.hashCode();
        }
    }

    /**
     * Adds the host's id, name and type plus the activity's class name, and adds a true flag only
     * when savedState is not null. On a JSONException the error is logged, the rest of the keys
     * are skipped and the partly filled object is returned.
     */
    private JSONObject buildLifecycleJson(Activity activity, Bundle savedState) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecryptor.decryptedStr14, getHost().getId());
            json.put(StringDecryptor.decryptedStr16, getHost().getName());
            json.put(StringDecryptor.decryptedStr20, getHost().getType());
            json.put(decodeString(new int[0], "", true).intern(), activity.getClass().getName());
            if (savedState != null) {
                int i = step + 1;
                cursor = i % 128;
                if (i % 2 == 0) {
                }
                json.put(decodeString(new int[0], null, true).intern(), true);
            }
        } catch (JSONException e) {
            Logger2.error(decodeString(new int[0], "", false).intern(), decodeString(new int[0], "", true).intern());
        }
        int i2 = cursor + 91;
        step = i2 % 128;
        if (i2 % 2 == 0) {
        }
        return json;
    }

    /**
     * Takes a window from keyChars using the four config ints: start offset, length, subtraction
     * amount and rotation. When input bytes are given, each char is rebuilt as twice the window
     * char, plus one when the matching byte equals 1, minus the previously rebuilt char. The
     * window is then rotated left by the rotation count and optionally reversed. Finally, when the
     * subtraction amount is positive, every char is lowered by it.
     */
    private static String decodeString(int[] xorConfig, String input, boolean reverse) {
        int offset;
        int size;
        int substitutionOffset;
        int shift;
        try {
            byte[] bytes = input != null ? input.getBytes("") : null;
            // ByteDecodeState.index is shared static state, so the whole transform runs under
            // ByteDecodeState.lock and concurrent calls are serialized.
            synchronized (ByteDecodeState.lock) {
                offset = xorConfig[0];
                size = xorConfig[1];
                substitutionOffset = xorConfig[2];
                shift = xorConfig[3];
                char[] base = keyChars;
                char[] windowed = new char[size];
                System.arraycopy(base, offset, windowed, 0, size);
                if (bytes != null) {
                    char[] deinterleaved = new char[size];
                    ByteDecodeState.index = 0;
                    int previous = 0;
                    while (ByteDecodeState.index < size) {
                        if (bytes[ByteDecodeState.index] == 1) {
                            deinterleaved[ByteDecodeState.index] = (char) (((windowed[ByteDecodeState.index] << 1) + 1) - previous);
                        } else {
                            deinterleaved[ByteDecodeState.index] = (char) ((windowed[ByteDecodeState.index] << 1) - previous);
                        }
                        previous = deinterleaved[ByteDecodeState.index];
                        ByteDecodeState.index++;
                    }
                    windowed = deinterleaved;
                }
                if (shift > 0) {
                    char[] shifted = new char[size];
                    System.arraycopy(windowed, 0, shifted, 0, size);
                    // Example with size 5 and shift 2: split is 3. shifted[0..1] goes to
                    // windowed[3..4] and shifted[2..4] to windowed[0..2], so "abcde" becomes
                    // "cdeab".
                    int split = size - shift;
                    System.arraycopy(shifted, 0, windowed, split, shift);
                    System.arraycopy(shifted, shift, windowed, 0, split);
                }
                if (reverse) {
                    char[] reversed = new char[size];
                    ByteDecodeState.index = 0;
                    while (ByteDecodeState.index < size) {
                        reversed[ByteDecodeState.index] = windowed[(size - ByteDecodeState.index) - 1];
                        ByteDecodeState.index++;
                    }
                    windowed = reversed;
                }
                if (substitutionOffset > 0) {
                    ByteDecodeState.index = 0;
                    while (ByteDecodeState.index < size) {
                        windowed[ByteDecodeState.index] = (char) (windowed[ByteDecodeState.index] - xorConfig[2]);
                        ByteDecodeState.index++;
                    }
                }
                return new String(windowed);
            }
        } catch (Throwable th) {
            // Any failure, checked or not, leaves the method as the original throwable, rethrown
            // without wrapping.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Casts to the type variable T, which is erased, so a checked throwable is thrown without a
     * throws clause; the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    final class LoadedSlot<K, T> {
        private LoadedSlot() {
        }

        LoadedSlot(byte b) {
            this();
        }
    }

    final class ClosedSlot<K, T> {
        private ClosedSlot() {
        }

        ClosedSlot(byte b) {
            this();
        }
    }

    final class FailedSlot<K, T> {
        private FailedSlot() {
        }

        FailedSlot(byte b) {
            this();
        }
    }

    final class MessageSlot<K, T> {
        private MessageSlot() {
        }

        MessageSlot(byte b) {
            this();
        }
    }

    final class ClickedSlot<K, T> {
        private ClickedSlot() {
        }

        ClickedSlot(byte b) {
            this();
        }
    }

    final class ShownSlot<K, T> {
        private ShownSlot() {
        }

        ShownSlot(byte b) {
            this();
        }
    }

    final class EventSlot<K, T> {
        private EventSlot() {
        }

        EventSlot(byte b) {
            this();
        }
    }

    final class OpenedSlot<K, T> {
        private OpenedSlot() {
        }

        OpenedSlot(byte b) {
            this();
        }
    }
}
