/*
 * Holds the state of one step of a waterfall ad selection: the position, the iteration, a
 * condition flag, the loaded-ads count, the selector id, a filter flag and links to the storage
 * controller and the shared selector controller context. Every value is fixed at construction
 * except the storage size. getCurrentStorageSize asks the storage controller on each call, so two
 * calls on the same context can differ while the stored loaded-ads count does not.
 * WaterfallSelectionContextBuilder either starts from a storage controller alone or copies an
 * existing context. That lets a caller change a few values, such as the position, and build a new
 * context while the original stays unchanged.
 */
package com.ixtenix.inventory.navidad.core.selection.context;

import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

/**
 * Selection context comprises: the waterfall position, iteration, condition flag, number of loaded ads,
 * the selector controller context, the ad selector id and the ad storage controller.
 */
public class SelectionContext {

    private final int position;
    /**
     * Kept by reference and queried live, so contexts derived through the builder all read the
     * same storage.
     */
    private final AdStorageController adStorageController;
    /**
     * Shared by reference among derived contexts, so they report the same selection id and share
     * one callback-dispatch flag.
     */
    private final SelectorControllerContext selectorControllerContext;
    /**
     * A count captured when the context is built, unlike getCurrentStorageSize, which reads the
     * storage at call time.
     */
    private final int currentLoadedAdsNumber;
    private final String adSelectorId;
    private final int iteration;
    private final boolean conditionMet;
    /**
     * Passed through unchanged from the builder; this class never reads or changes it itself.
     */
    private final boolean isAlreadyNoConnectionFilteredAdapter;

    public SelectionContext(int position,
            int iteration,
            boolean conditionMet,
            int currentLoadedAdsNumber,
            SelectorControllerContext selectorControllerContext,
            String adSelectorId,
            AdStorageController adStorageController,
            boolean isAlreadyNoConnectionFilteredAdapter) {
        this.position = position;
        this.iteration = iteration;
        this.conditionMet = conditionMet;
        this.currentLoadedAdsNumber = currentLoadedAdsNumber;
        this.selectorControllerContext = selectorControllerContext;
        this.adSelectorId = adSelectorId;
        this.adStorageController = adStorageController;
        this.isAlreadyNoConnectionFilteredAdapter = isAlreadyNoConnectionFilteredAdapter;
    }

    public int getPosition() {
        return position;
    }

    public int getIteration() {
        return iteration;
    }

    public boolean isConditionMet() {
        return conditionMet;
    }

    /**
     * Not a snapshot: the size comes from the storage controller at each call and can grow while
     * this context is in use.
     */
    public int getCurrentStorageSize() {
        return adStorageController.getStorageSize();
    }

    public int getCurrentLoadedAdsNumber() {
        return currentLoadedAdsNumber;
    }

    /**
     * Requires a non-null selector controller context; a context built without one throws
     * NullPointerException here.
     */
    public long getSelectionId() {
        return selectorControllerContext.getSelectionId();
    }

    public SelectorControllerContext getSelectorControllerContext() {
        return selectorControllerContext;
    }

    public String getAdSelectorId() {
        return adSelectorId;
    }

    public boolean isAlreadyNoConnectionFilteredAdapter() {
        return isAlreadyNoConnectionFilteredAdapter;
    }

    public static class WaterfallSelectionContextBuilder {
        private int position;
        private int iteration;
        private boolean conditionMet;
        private int currentLoadedAdsNumber;
        private AdStorageController adStorageController;
        private SelectorControllerContext selectorControllerContext;
        private String adSelectorId;
        private boolean isAlreadyNoConnectionFilteredAdapter;

        /**
         * Starting point for a new context: position, iteration and count are 0, flags are false,
         * and the selector context and id are null until set.
         */
        public WaterfallSelectionContextBuilder(AdStorageController adStorageController) {
            this.adStorageController = adStorageController;
        }

        /**
         * Copy constructor that reads the source's private fields directly, which a nested class
         * may do. A built copy equals the source until a setter is called.
         */
        public WaterfallSelectionContextBuilder(SelectionContext selectionContext) {
            this.position = selectionContext.position;
            this.iteration = selectionContext.iteration;
            this.conditionMet = selectionContext.conditionMet;
            this.currentLoadedAdsNumber = selectionContext.currentLoadedAdsNumber;
            this.adStorageController = selectionContext.adStorageController;
            this.selectorControllerContext = selectionContext.selectorControllerContext;
            this.adSelectorId = selectionContext.adSelectorId;
            this.isAlreadyNoConnectionFilteredAdapter = selectionContext.isAlreadyNoConnectionFilteredAdapter;
        }

        public WaterfallSelectionContextBuilder position(int position) {
            this.position = position;
            return this;
        }

        public WaterfallSelectionContextBuilder iteration(int iteration) {
            this.iteration = iteration;
            return this;
        }

        public WaterfallSelectionContextBuilder conditionMet(boolean conditionMet) {
            this.conditionMet = conditionMet;
            return this;
        }

        public WaterfallSelectionContextBuilder currentLoadedAdsNumber(int currentLoadedAdsNumber) {
            this.currentLoadedAdsNumber = currentLoadedAdsNumber;
            return this;
        }

        public WaterfallSelectionContextBuilder selectorControllerContext(SelectorControllerContext selectorControllerContext) {
            this.selectorControllerContext = selectorControllerContext;
            return this;
        }

        public WaterfallSelectionContextBuilder adSelectorId(String adSelectorId) {
            this.adSelectorId = adSelectorId;
            return this;
        }

        public WaterfallSelectionContextBuilder isAlreadyNoConnectionFilteredAdapter(boolean isAlreadyNoConnectionFilteredAdapter) {
            this.isAlreadyNoConnectionFilteredAdapter = isAlreadyNoConnectionFilteredAdapter;
            return this;
        }

        /**
         * No validation: any field never set is passed on as its default, including null
         * references.
         */
        public SelectionContext build() {
            return new SelectionContext(
                    position,
                    iteration,
                    conditionMet,
                    currentLoadedAdsNumber,
                    selectorControllerContext,
                    adSelectorId,
                    adStorageController,
                    isAlreadyNoConnectionFilteredAdapter
            );
        }
    }

}
