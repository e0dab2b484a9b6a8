package com.ixtenix.promo.news;

import com.ixtenix.funnetworks.repackaged.com.google.common.base.Preconditions;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.promo.news.creative.image.PromoCreativeImageHandler;
import com.ixtenix.promo.news.creative.image.PromoCreativeImageHandlerPool;
import com.ixtenix.talkingfriends.task.TaskFeedback;

import java.util.ArrayList;
import java.util.List;

/**
 * Responsible for creative preparation with certain strategies and number of
 * creatives that should be preloaded.
 */
public class NewsPreparer {

    protected final String TAG = getClass().getSimpleName();

    /**
     * NewsData instance.
     */
    private NewsData newsData;

    /**
     * News creatives cache directory path.
     */
    private String cacheDirPath;

    /**
     * NewsEventReporter instance needed for all news events.
     */
    private NewsEventReporter eventReporter;

    /**
     * List of news creative handlers responsible for news creative preparation.
     */
    private List<NewsCreativeHandler> creativeHandlers;

    /**
     * Callback instance which will be notified when preparation is done.
     */
    private OnNewsPrepared newsPreparedCallback;

    /**
     * A pool of image handlers for sharing bitmaps between creatives.
     */
    private PromoCreativeImageHandlerPool imageHandlerPool;

    /**
     * Indicates if the preparation is started.
     */
    protected boolean isStarted;

    /**
     * Number of preparing handlers.
     */
    protected volatile int preparingHandlerCount;

    /**
     * Indicates if preparation in open mode was requested.
     */
    private volatile boolean openModeRequested;

    public void init() {
        // Handlers for creatives whose advertised app is installed are left out, so the list can
        // be shorter than the creative list and indexes do not match.
        creativeHandlers = new ArrayList<NewsCreativeHandler>(newsData
                .getCreatives().size());
        for (int i = 0; i < newsData.getCreatives().size(); i++) {
            NewsCreativeHandler handler = createHandler((NewsCreativeData) newsData.getCreatives()
                    .get(i));
            if (handler != null) {
                creativeHandlers.add(handler);
            }
        }
    }

    /**
     * Creates a handler for a creative.
     * @param data news creative data instance.
     * @return instance of NewsCreativeHandler, or null if the advertised app is installed.
     */
    protected NewsCreativeHandler createHandler(NewsCreativeData data) {
        // The installed flag is set by NewsManager.validateNewsData, so this filter depends on
        // validation having run on the same NewsData first.
        if (data.isAdvertisedAppInstalled()) {
            return null;
        } else {
            NewsCreativeHandler handler = new NewsCreativeHandler(data,
                    imageHandlerPool, cacheDirPath);
            registerHandlerEvents(handler);
            return handler;
        }
    }

    /**
     * Registers events for news creative handler.
     * @param handler
     *           news creative handler.
     */
    protected void registerHandlerEvents(NewsCreativeHandler handler) {
        // Without a reporter no callbacks are attached to the image and video handlers.
        if (eventReporter == null) {
            return;
        }
        if (handler.getBackgroundImageHandler() != null) {
            handler.getBackgroundImageHandler().addCreativeHandlerCallback(
                    new OnNewsPreparer() {
                        @Override
                        public void onCacheReadError(PromoCreativeImageHandler handler, Exception e) {}

                        @Override
                        public void onCacheWriteError(PromoCreativeImageHandler handler, int i, Exception e) {}

                        @Override
                        public void onDownloadError(PromoCreativeImageHandler handler, Exception e) {}

                        @Override
                        public void onDownloadStart(PromoCreativeImageHandler handler) {}

                        @Override
                        public void onPrepareFinish(PromoCreativeImageHandler handler, boolean z) {}

                        @Override
                        public void onPrepareStart(PromoCreativeImageHandler handler) {}

                        @Override
                        public void onZeroCacheReadError(PromoCreativeImageHandler handler) {}
                    });
        }
        if (handler.getOverlayImageHandler() != null) {
            handler.getOverlayImageHandler().addCreativeHandlerCallback(
                    new OnNewsPreparer() {
                        @Override
                        public void onCacheReadError(PromoCreativeImageHandler handler, Exception e) {}

                        @Override
                        public void onCacheWriteError(PromoCreativeImageHandler handler, int i, Exception e) {}

                        @Override
                        public void onDownloadError(PromoCreativeImageHandler handler, Exception e) {}

                        @Override
                        public void onDownloadStart(PromoCreativeImageHandler handler) {}

                        @Override
                        public void onPrepareFinish(PromoCreativeImageHandler handler, boolean z) {}

                        @Override
                        public void onPrepareStart(PromoCreativeImageHandler handler) {}

                        @Override
                        public void onZeroCacheReadError(PromoCreativeImageHandler handler) {}
                    });
        }
        if (handler.getVideoHandler() != null) {
            handler.getVideoHandler().addCreativeHandlerCallback(
                    new OnNewsPreparer() {
                        @Override
                        public void onCacheReadError(PromoCreativeImageHandler handler, Exception e) {}

                        @Override
                        public void onCacheWriteError(PromoCreativeImageHandler handler, int i, Exception e) {}

                        @Override
                        public void onDownloadError(PromoCreativeImageHandler handler, Exception e) {}

                        @Override
                        public void onDownloadStart(PromoCreativeImageHandler handler) {}

                        @Override
                        public void onPrepareFinish(PromoCreativeImageHandler handler, boolean z) {}

                        @Override
                        public void onPrepareStart(PromoCreativeImageHandler handler) {}

                        @Override
                        public void onZeroCacheReadError(PromoCreativeImageHandler handler) {}
                    });
        }
    }

    /**
     * Called once when preparation is started. When preparation is done,
     * callback from parameter is called.
     * 
     * @param callback
     *            Callback related to preparation result.
     */
    public void startPreparingHandlers(OnNewsPrepared callback) {
        // Guards against a second start that would overwrite the pending done callback.
        Preconditions.checkState(!isStarted, "Already started");
        isStarted = true;
        newsPreparedCallback = callback;
        continuePreparingFirstHandlers(false);
    }

    /**
     * Continues preparing creatives in open mode.
     */
    public void startPreparingHandlersForOpen() {
        // Unlike startPreparingHandlers this may be called repeatedly and does not replace the
        // done callback; if it was already consumed, reaching the done state again notifies
        // nobody.
        openModeRequested = true;
        continuePreparingFirstHandlers(true);
    }

    /**
     * Starts preparing the given creative, ignoring the concurrency limit.
     * @param handler handler of the creative to be shown.
     */
    public void startPreparingHandlerForShow(NewsCreativeHandler handler) {
        checkAndStartPreparingHandler(handler, true, true);
    }

    /**
     * Continues creative preparation and calls the done callback when enough
     * creatives are done.
     * @param openMode
     *          indicates how many creatives will be prepared.
     */
    protected void continuePreparingFirstHandlers(boolean openMode) {
        // Re-entered after every handler start, cancel, finish or error, so the done callback can
        // be reached many times; callDoneCallback makes only the first reach count.
        openMode = openMode || openModeRequested;
        if (!shouldPreloadCreatives(openMode)) {
            callDoneCallback();
        } else {
            boolean isFirstOnList = false;
            boolean isAllOnList = false;
            synchronized (this) {
                // Both flags start true, so an empty handler list counts as all done and fires the
                // done callback at once instead of leaving the caller waiting.
                isFirstOnList = true;
                isAllOnList = true;
                for (int i = 0; i < creativeHandlers.size(); i++) {
                    NewsCreativeHandler h = creativeHandlers.get(i);
                    // Only the handler at index 0 decides isFirstOnList; a later handler finishing
                    // first does not satisfy a first-creative strategy.
                    if (i == 0) {
                        isFirstOnList = h.isDone();
                    }
                    if (!h.isDone()) {
                        isAllOnList = false;
                        // Stopping at the first unfinished handler is enough because isAllOnList
                        // only needs one counterexample, and index 0 has already been read by
                        // then.
                        break;
                    }
                }
            }
            // With a first-creative strategy the caller is released as soon as the first handler
            // is done; preparation then goes on only if the strategy also asks for all creatives
            // in this mode.
            if (isFirstOnList && isFirstDoneCreativeEnough()) {
                callDoneCallback();
                if (!shouldPreloadAllCreatives(openMode)) {
                    return;
                }
            }
            // Reached also when a first-creative strategy wants all creatives, so the callback is
            // called twice in that path, but the second call is a no-op because the callback was
            // cleared.
            if (isAllOnList) {
                callDoneCallback();
            } else {
                startPreparingFirstHandlers(openMode);
            }
        }
    }

    /**
     * Notifies callback instance (once) that preparation is done.
     */
    protected void callDoneCallback() {
        OnNewsPrepared callback;
        // The callback is read and cleared under the lock so that two handler threads finishing
        // together cannot both see it and notify twice.
        synchronized (this) {
            callback = newsPreparedCallback;
            newsPreparedCallback = null;
        }
        if (callback != null) {
            callback.onPreparerDone();
        }
    }

    /**
     * Checks and starts the preparation of creative handlers in a list.
     *
     * @param openMode
     *          indicates how many creatives will be prepared.
     */
    protected void startPreparingFirstHandlers(boolean openMode) {
        for (int i = 0; i < creativeHandlers.size(); i++) {
            NewsCreativeHandler h = creativeHandlers.get(i);
            // Every handler is offered a slot each pass; the limit check and canPrepare decide
            // which ones actually start, so calling this again after each finish fills freed
            // slots.
            checkAndStartPreparingHandler(h, openMode, false);
        }
    }

    /**
     * Prepares news creative.
     * @param handler
     *          handler which will prepare the news creatives.
     * @param openMode
     *          indicates how many creatives will be prepared.
     * @param ignoreLimits
     *          true if the concurrent preparation limit should be ignored.
     * @return true, if preparation of news creative is started successfully, false otherwise.
     */
    protected boolean checkAndStartPreparingHandler(
            final NewsCreativeHandler handler, final boolean openMode,
            final boolean ignoreLimits) {
        // The count is read once into a local so the logged value and the limit check see the same
        // number.
        int concurrent = preparingHandlerCount;
        if (Logger.isDebugEnabled()) {
            Logger.verbose(
                    TAG,
                    "Checking handler %s (preparing=%d, max=%d): %s",
                    handler, concurrent,
                    getNewsData().getMaxConcurrentPrepare(), handler
                    .getCreativeData().getId());
        }
        // The limit is skipped for a creative about to be shown, so a show request is not held
        // back by background preloading.
        if (!ignoreLimits && concurrent >= newsData.getMaxConcurrentPrepare()) {
            return false;
        }
        if (!handler.canPrepare(ignoreLimits)) {
            return false;
        }
        if (Logger.isDebugEnabled()) {
            Logger.verbose(TAG, "Trying handler: '%s'", handler.getCreativeData()
                    .getId());
        }
        // The count is raised in onStart, not here, so a handler that never starts does not hold a
        // preparation slot.
        handler.prepareAsync(new TaskFeedback() {
            public void onStart() {
                onHandlerPreparingStart(handler, openMode);
            }

            public void onCancel() {
                onHandlerPreparingCancel(handler, openMode);
            }

            public void onFinish(Object result) {
                onHandlerPreparingFinish(handler, openMode);
            }

            public void onError(Exception exc) {
                onHandlerPreparingError(exc, handler, openMode);
            }
        }, ignoreLimits);
        return true;
    }

    /**
     * Called when preparation of the news creative is started.
     * Increases the number of preparing handlers.
     *
     * @param handler News creative handler.
     * @param openMode
     *          indicates how many creatives will be prepared.
     */
    protected void onHandlerPreparingStart(final NewsCreativeHandler handler,
            boolean openMode) {
        // Each start must be paired with exactly one decrement from cancel, finish or error, or
        // the concurrency limit drifts and preparation stalls or overruns.
        synchronized (this) { preparingHandlerCount++; }
        Logger.debug(TAG, "Started handler: '%s' --- '%s' --- '%s'", handler.getCreativeData()
                .getId(), openMode, handler);
    }

    /**
     * Called when preparation of the news creative is canceled.
     * Decreases the number of preparing handlers and continues with
     * the creatives preparation.
     * @param handler
     *        News creative handler.
     * @param openMode
     *           Indicates how many creatives will be prepared.
     */
    protected void onHandlerPreparingCancel(final NewsCreativeHandler handler,
            boolean openMode) {
        Logger.debug(TAG, "Canceled handler: '%s' --- '%s' --- '%s'", handler.getCreativeData()
                .getId(), openMode, handler);
        synchronized (this) { preparingHandlerCount--; }
        // Continuing after a cancel keeps the remaining handlers moving and rechecks whether the
        // done callback can now fire.
        continuePreparingFirstHandlers(openMode);
    }

    /**
     * Called when preparation of the creative is finished.
     * Decreases the number of preparing handlers and continues
     * with the creative preparation.
     * @param handler
     *        News creative handler.
     * @param openMode
     *           Indicates how many creatives will be prepared.
     */
    protected void onHandlerPreparingFinish(final NewsCreativeHandler handler,
            boolean openMode) {
        Logger.debug(TAG, "Finished handler: '%s' --- '%s' --- '%s'", handler.getCreativeData()
                .getId(), openMode, handler);
        synchronized (this) { preparingHandlerCount--; }
        continuePreparingFirstHandlers(openMode);
    }

    /**
     * Called when the news creative preparation encounters error.
     * Decreases the number of preparing handlers and continues with
     * the creatives preparation.
     * @param exc Exception instance.
     * @param handler
     *          News creative handler.
     * @param openMode
     *           Indicates how many creatives will be prepared.
     */
    protected void onHandlerPreparingError(Exception exc,
            final NewsCreativeHandler handler, boolean openMode) {
        Logger.warning(TAG, "Error handler: '%s' --- '%s' --- '%s'", handler.getCreativeData()
                .getId(), openMode, handler, exc);
        synchronized (this) { preparingHandlerCount--; }
        // An error frees the slot like a finish does; the failed handler is left to canPrepare to
        // decide whether it is tried again.
        continuePreparingFirstHandlers(openMode);
    }

    /**
     * Checks the pre-cache strategy.
     * @return
     *      true if pre-cache strategy is not ALL, false otherwise.
     */
    protected boolean isFirstDoneCreativeEnough() {
        // FIRST, FIRST_THEN_OPEN, FIRST_THEN_ALL, ALL_ON_OPEN and NONE all release the caller
        // after the first creative; only ALL waits for every creative.
        return newsData.getPrecacheStrategy() != NewsPrecacheStrategy.ALL;
    }

    /**
     * Checks the news creatives pre-cache strategy.
     * @param openMode
     *      Indicates how many creatives will be prepared.
     * @return
     *   True if creative should be prepared, false otherwise.
     */
    protected boolean shouldPreloadCreatives(boolean openMode) {
        boolean should;
        switch (newsData.getPrecacheStrategy()) {
            // ALL_ON_OPEN prepares nothing until open mode, so the initial start reports done at
            // once without preloading.
            case ALL_ON_OPEN:
                should = openMode;
                break;
            case NONE:
                should = false;
                break;
            case FIRST:
            case FIRST_THEN_OPEN:
            case FIRST_THEN_ALL:
            case ALL:
                should = true;
                break;
            default:
                // Reached if a new strategy is added to the enum without a case here.
                throw new IllegalArgumentException(
                        "Unknown NewsData.PrecacheStrategy: "
                                + newsData.getPrecacheStrategy());
        }
        return should;
    }

    /**
     * Checks the news creatives pre-cache strategy.
     * @param openMode
     *           Indicates how many creatives will be prepared.
     * @return
     *     True if all creatives should be prepared, false otherwise.
     */
    protected boolean shouldPreloadAllCreatives(boolean openMode) {
        boolean should;
        switch (newsData.getPrecacheStrategy()) {
            case ALL_ON_OPEN:
            // FIRST_THEN_OPEN stops after the first creative until open mode, then prepares the
            // rest.
            case FIRST_THEN_OPEN:
                should = openMode;
                break;
            case NONE:
            case FIRST:
                should = false;
                break;
            case FIRST_THEN_ALL:
            case ALL:
                should = true;
                break;
            default:
                throw new IllegalArgumentException(
                        "Unknown NewsData.PrecacheStrategy: "
                                + newsData.getPrecacheStrategy());
        }

        return should;
    }


    /*--- Getters & Setters ---*/
    public List<NewsCreativeHandler> getCreativeHandlers() {
        return creativeHandlers;
    }

    public NewsData getNewsData() {
        return newsData;
    }

    public void setNewsData(NewsData newsData) {
        this.newsData = newsData;
    }

    public void setEventReporter(NewsEventReporter eventReporter) {
        this.eventReporter = eventReporter;
    }

    public void setImageHandlerPool(PromoCreativeImageHandlerPool imageHandlerPool) {
        this.imageHandlerPool = imageHandlerPool;
    }

    public void setCacheDirPath(String cacheDirPath) {
        this.cacheDirPath = cacheDirPath;
    }
}
