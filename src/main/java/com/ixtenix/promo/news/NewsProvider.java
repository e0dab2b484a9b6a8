package com.ixtenix.promo.news;

import android.app.Activity;

/**
 * The central point for news usage in any application.
 */
public class NewsProvider {

    private static NewsProvider instance;

    private static NewsPlugin newsPlugin;

    private static OnNewsProvider controller;

    private Activity activity;

    private NewsProvider(Activity activity, OnNewsProvider controller) {
        this.activity = activity;
        NewsProvider.controller = controller;
    }

    /**
     * Initialize news with Activity to get Context and OnNewsProvider callback
     * to get news events.
     *
     * @param activity
     * The activity in which you initiate ads.
     * @param controller
     * The OnNewsProvider controller to be notified of news events.
     */
    public static void init(Activity activity, OnNewsProvider controller) {
        // Calling init again replaces the instance and the static controller.
        instance = new NewsProvider(activity, controller);
    }

    /**
     * Call this method to fetch ads.
     * When news data is loaded, callback method OnNewsProvider.onReadyToShow
     * will be called, after which you can invoke ad show.
     */
    public static void fetch() {
        if (instance == null) {
            return;
        }

        // The plugin is created and initialised lazily on the first fetch and then reused.
        if (newsPlugin == null) {
            newsPlugin = new NewsPlugin(instance.activity);
            newsPlugin.initNews();
        }

        newsPlugin.fetchInterstitialNews();
    }

    /**
     * Call this method to show ad when you are ready to show.
     */
    public static void show() {
        if (instance == null) {
            return;
        }

        // Calling show before any fetch or setNewsPlugin leaves newsPlugin null; that show fails.
        if (newsPlugin == null) {
            showFailed();
            return;
        }
        newsPlugin.openInterstitialNews();
    }

    /**
     * Notifies that fetched news are loaded.
     */
    public static void readyToShow() {
        if (instance == null) {
            return;
        }

        if (controller != null) {
            controller.onReadyToShow(true);
        }
    }

    /**
     * Notifies that ads failed to show.
     */
    public static void showFailed() {
        // These notifications do not check instance, so they reach a controller set by an earlier
        // init.
        if (controller != null) {
            controller.onShowFailed();
        }
    }

    /**
     * Notifies that ads failed to load.
     */
    public static void loadFailed() {
        if (controller != null) {
            controller.onLoadFailed();
        }
    }

    /**
     * Notifies that ad will close.
     */
    public static void willClose() {
        if (controller != null) {
            controller.onWillClose();
        }
    }

    /**
     * Notifies that ads are shown successfully.
     */
    public static void adShowSuccess() {
        if (controller != null) {
            controller.onAdShowSuccess();
        }
    }

    /**
     * Notifies that clickthrough occured.
     */
    public static void onNewsClick() {
        if (controller != null) {
            controller.onNewsClick();
        }
    }

    /* --- Getters and setters (default access level) --- */

    static void setNewsPlugin(NewsPlugin newsPlugin) {
        NewsProvider.newsPlugin = newsPlugin;
    }
}
