/*
 * Carries the ad unit, result callback and selection id for one selection, and keeps that
 * selection from notifying its callback more than once per round. Both dispatch methods share one
 * AtomicBoolean. The first call that flips it from false to true posts the callback to the main
 * thread, and later calls do nothing until endSelection clears it. The constructor is private, so
 * instances come only from SelectorControllerContextBuilder, and each build starts with a fresh,
 * unset flag.
 */
package com.ixtenix.inventory.navidad.core.selection.context;

import com.ixtenix.inventory.api.O7AdsLoadCallback;
import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Selector controller context contains the ad unit for which we want to load an ad, a callback
 * for communicating the ad loading result, a flag indicating if the callback has been dispatched,
 * and a selection id.
 */
public class SelectorControllerContext {

    private final AdUnits adUnit;
    private final O7AdsLoadCallback callback;
    private final long selectionId;
    /**
     * False means no result has been delivered yet in the current round. The two dispatch methods
     * share it, so a load result and a failure cannot both be delivered.
     */
    private AtomicBoolean callbackDispatched;

    private SelectorControllerContext(AdUnits adUnit,
            long selectionId,
            O7AdsLoadCallback callback,
            AtomicBoolean callbackDispatched) {
        this.adUnit = adUnit;
        this.selectionId = selectionId;
        this.callback = callback;
        this.callbackDispatched = callbackDispatched;
    }


    public AdUnits getAdUnit() {
        return adUnit;
    }

    public O7AdsLoadCallback getCallback() {
        return callback;
    }

    public long getSelectionId() {
        return selectionId;
    }

    /**
     * Re-arms dispatch: after this call, the next dispatchAdLoaded or dispatchAdLoadFailed will
     * deliver again.
     */
    public void endSelection() {
        callbackDispatched.set(false);
    }

    public void dispatchAdLoaded(TaskExecutorService taskExecutorService) {
        // getAndSet is atomic, so if several threads race, exactly one sees false and posts. When
        // the ad unit or callback is null, short-circuiting skips getAndSet and the flag stays
        // unset.
        if (adUnit != null && callback != null && !callbackDispatched.getAndSet(true)) {
            // The callback runs later on the main thread; this method returns before it runs.
            taskExecutorService.executeTaskOnMainThread(() -> callback.onAdLoaded(adUnit));
        }
    }

    public void dispatchAdLoadFailed(TaskExecutorService taskExecutorService) {
        if (adUnit != null && callback != null && !callbackDispatched.getAndSet(true)) {
            taskExecutorService.executeTaskOnMainThread(() -> callback.onAdLoadFailed(adUnit));
        }
    }

    public static class SelectorControllerContextBuilder {

        private AdUnits adUnit;
        private O7AdsLoadCallback callback;
        private long selectionId;

        public SelectorControllerContextBuilder(
                AdUnits adUnit,
                O7AdsLoadCallback callback,
                long selectionId
        ) {
            this.adUnit = adUnit;
            this.callback = callback;
            this.selectionId = selectionId;
        }

        public SelectorControllerContextBuilder adUnit(AdUnits adUnit) {
            this.adUnit = adUnit;
            return this;
        }

        public SelectorControllerContextBuilder callback(
                O7AdsLoadCallback callback) {
            this.callback = callback;
            return this;
        }

        public SelectorControllerContextBuilder selectionId(
                long selectionId) {
            this.selectionId = selectionId;
            return this;
        }

        /**
         * A new AtomicBoolean per build, so two contexts built from one builder keep separate
         * dispatch flags.
         */
        public SelectorControllerContext build() {
            return new SelectorControllerContext(
                    adUnit,
                    selectionId,
                    callback,
                    new AtomicBoolean(false)
            );
        }
    }
}
