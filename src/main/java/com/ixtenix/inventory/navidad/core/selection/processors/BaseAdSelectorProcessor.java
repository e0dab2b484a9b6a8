/*
 * Implements load as a fixed sequence. preProcess decides whether to try at all, process starts
 * the adapter load on the main thread and blocks the calling thread until a result or a timeout,
 * and postProcess acts on the final state. The adapter reports back through adLoaded and
 * adLoadFailed, because this object is passed to it as the load callback. state is shared between
 * the waiting thread and the callback thread and is guarded by stateLock and stateCondition. Only
 * a change away from active counts, so the first result wins and any result arriving after a
 * timeout is ignored.
 */
package com.ixtenix.inventory.navidad.core.selection.processors;

import android.app.Activity;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterProcessorLoadCallback;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.RequestContext;
import com.ixtenix.inventory.navidad.core.selection.context.SelectionContext;
import com.ixtenix.inventory.navidad.core.selection.context.SelectorControllerContext;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseAdSelectorProcessor<T extends AdUnitResult<V>, V extends AdAdapter> implements
        AdSelectorProcessor, AdAdapterProcessorLoadCallback<V> {

    protected static final Logger log = LoggerFactory.getLogger("navidad");

    protected AdAdapter adAdapter;
    protected AdUnits adUnit;
    protected AdStorageController<T> adStorage;
    protected TaskExecutorService taskExecutorService;

    /**
     * Set on failure or timeout, and read by subclasses in postProcess to report the error.
     */
    protected AdRequestError loadError;
    /**
     * Written by the loading thread and by the adapter callbacks. Changes away from active during
     * a load happen under stateLock.
     */
    protected States state;

    protected final Lock stateLock;
    protected final Condition stateCondition;

    public BaseAdSelectorProcessor(AdAdapter adAdapter, AdUnits adUnit,
            AdStorageController<T> adStorage,
            TaskExecutorService taskExecutorService) {
        this.adAdapter = adAdapter;
        this.adUnit = adUnit;
        this.adStorage = adStorage;
        this.taskExecutorService = taskExecutorService;
        stateLock = new ReentrantLock();
        stateCondition = stateLock.newCondition();
    }

    @Override
    public AdAdapter getAdAdapter() {
        return this.adAdapter;
    }

    @Override
    public States load(SelectionContext selectionContext, SelectorControllerContext selectorControllerContext, Activity activity, int position, Map<String, Object> rtbInformation) {
        // The result is stored in state before process runs, so callbacks only take effect once
        // state is active.
        state = preProcess(
                selectionContext,
                selectorControllerContext,
                activity,
                position,
                rtbInformation);
        // A non-active pre-process result skips the adapter load, but postProcess still runs so
        // the subclass can track and clean up.
        if (state != States.active) {
            postProcess();
            return state;
        }
        state = process(activity);
        postProcess();
        return state;

    }

    protected States process(Activity activity) {

        // Returns stopped without taking the lock or starting a load when the adapter has no
        // request context.
        RequestContext requestContext = adAdapter.getRequestContext();
        if (requestContext == null) {
            log.debug("Invalid request context for {}", adAdapter.getAdProviderId());
            return States.stopped;
        }

        log.debug("Loading ad for {}", adAdapter.getAdProviderId());

        // The lock is taken before prepareNewAd is posted, so a callback firing quickly on the
        // main thread blocks until await releases the lock. Without this, the signal could arrive
        // before the wait starts, be lost, and leave this thread waiting out the whole timeout.
        stateLock.lock();

        Runnable prepareAdRunnable = () -> adAdapter.prepareNewAd(
                this,
                activity,
                requestContext
        );
        taskExecutorService.executeTaskOnMainThread(prepareAdRunnable);

        try {
            // await returns false when the time runs out without a signal. For example, with a
            // 5000 ms adapter timeout and no callback, state becomes timeout after 5000 ms. A
            // signal at 1200 ms makes await return true with state already loaded or failed.
            if (!stateCondition
                    .await(adAdapter.getAdapterLoadTimeoutMillis(), TimeUnit.MILLISECONDS)
                    && state == States.active) {
                log.debug("Load ad timeout for {}", adAdapter.getAdProviderId());
                state = States.timeout;
                loadError = new AdRequestError(AdAdapterLoadErrors.TIMEOUT, null);
            }

        } catch (InterruptedException e) {
            // On interruption, state is left as it was, so it can still be active when returned.
            log.debug("Failed to load new ad for {} because of {}", adAdapter.getAdProviderId(), e);
        } finally {
            stateLock.unlock();
        }

        return state;
    }

    @Override
    public void adLoaded(V loadedAdAdapter) {

        stateLock.lock();
        // Ignores callbacks once the load is no longer waiting, for example after a timeout or an
        // earlier result.
        if (state == States.active) {
            log.debug("Loaded ad for {}", loadedAdAdapter.getAdProviderId());
            state = States.loaded;
            // Wakes the thread blocked in process, which re-acquires the lock and returns the new
            // state.
            stateCondition.signal();
        }
        stateLock.unlock();
    }

    @Override
    public void adLoadFailed(V loadedAdAdapter, AdRequestError error) {

        stateLock.lock();
        if (state == States.active) {
            // Logged twice, once with the error code and once with the error message.
            log.debug("Load ad failed for {} with error {}",
                    loadedAdAdapter.getAdProviderId(),
                    error.getAdAdapterLoadError());
            log.debug("Load ad failed for {} with error {}",
                    loadedAdAdapter.getAdProviderId(),
                    error.getErrorMessage());

            state = States.failed;
            loadError = error;
            stateCondition.signal();
        }
        stateLock.unlock();
    }

    @Override
    public abstract Types getType();

    protected abstract States preProcess(SelectionContext selectionContext,
            SelectorControllerContext selectorControllerContext,
            Activity activity, int position, Map<String, Object> rtbInformation);

    protected abstract void postProcess();

}
