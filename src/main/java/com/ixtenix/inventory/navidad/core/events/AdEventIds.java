package com.ixtenix.inventory.navidad.core.events;

/**
 * List of ad event names.
 */
public enum AdEventIds {
    /**
     * Occurs when ad selection process has started.
     */
    AD_SELECTION_STARTED("ad-selection-started"),
    /**
     * Occurs when ad selection process has failed.
     */
    AD_SELECTION_START_FAILED("ad-selection-start-failed"),
    /**
     * Occurs when ad selector has started.
     */
    AD_SELECTOR_STARTED("ad-selector-started"),
    /**
     * Occurs when ad selector has failed.
     */
    AD_SELECTOR_START_FAILED("ad-selector-start-failed"),
    /**
     * Occurs after a positive result from a pre-request filter.
     */
    AD_REQUESTED("ad-requested"),
    /**
     * Occurs after blocking from a pre-request filter.
     */
    AD_REQUEST_FILTERED("ad-request-filtered"),
    /**
     * Occurs after loading an ad.
     */
    AD_LOADED("ad-loaded"),
    /**
     * Occurs if there was an error loading an ad.
     */
    AD_LOAD_FAILED("ad-load-failed"),
    /**
     * Occurs when ad selector has concluded its work.
     */
    AD_SELECTOR_STOPPED("ad-selector-stopped"),

    /**
     * This has no doc of its own. Its payload matches AD_SELECTOR_STOPPED, which is only
     * adSelectorId.
     */
    AD_SELECTOR_FINISHED("ad-selector-finished"),
    /**
     * Occurs when ad has been retrieved. Event gets fired immediately when
     * showAd() gets called.
     */
    AD_RETRIEVED("ad-retrieved"),
    /**
     * Occurs if ad is shown successfully.
     */
    AD_SHOWN("ad-shown"),
    /**
     * Occurs before it is shown.
     */
    AD_SHOWN_CALLBACK("ad-shown-callback"),
    /**
     * Occurs when we failed to show ad.
     */
    AD_SHOW_FAILED("ad-show-failed"),
    /**
     * Occurs if an ad is clicked on by the user.
     */
    AD_CLICKED("ad-clicked"),
    /**
     * Occurs before ad show is triggered.
     */
    AD_SHOW("ad-show"),
    /**
     * Occurs if an ad was played to the end by user.
     */
    AD_COMPLETED("ad-completed"),
    /**
     * Occurs if an ad was dismissed by the user.
     */
    AD_DISMISSED("ad-dismissed"),
    /**
     * Occurs before sending a request to HB server.
     */
    AD_PRELOAD_REQUESTED("ad-preload-requested"),
    /**
     * Occurs after blocking from a pre-load filter.
     */
    AD_PRELOAD_REQUEST_FILTERED("ad-preload-request-filtered"),
    /**
     * Occurs after loading bids.
     */
    AD_PRELOAD_LOADED("ad-preload-loaded"),
    /**
     * Occurs when preloading failed,
     */
    AD_PRELOAD_LOAD_FAILED("ad-preload-load-failed"),
    /**
     * Occurs before waiting for HB data.
     */
    HB_LOADER_REQUESTED("hb-loader-requested"),
    /**
     * Occurs after blocking from a hb pre-request filter.
     */
    HB_LOADER_REQUEST_FILTERED("hb-loader-request-filtered"),
    /**
     * Occurs after loading bids.
     */
    HB_LOADER_LOADED("hb-loader-loaded"),
    /**
     * Occurs when HB preloading failed,
     */
    HB_LOADER_LOAD_FAILED("hb-loader-load-failed"),
    /**
     * Occurs when an ad is shown on demand view.
     */
    AD_ON_SCREEN("ad-on-screen"),
    /**
     * Occurs after an ad is not shown on demand view.
     */
    AD_OFF_SCREEN("ad-off-screen"),
    /**
     * Occurs when a crash has occured.
     */
    CRASH("crash");

    /**
     * Each constant carries the hyphenated string that event constructors pass as the event id.
     * Renaming a string changes the id that gets emitted.
     */
    private String id;

    AdEventIds(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
