/*
 * Preloadable waterfall 01 selector for default interstitials, built on the base class with an RTB
 * storage controller, executor, timeout and RTB helpers. getPreloadedRTBAdAdapters reads the list
 * of stored results from the base class's RTB storage controller and keeps the adapters that are
 * RtbAdAdapter instances. getPreloadedRTBAdAdapter then takes the first entry of that list.
 * Storage is read afresh on each call because nothing is cached here. createAdUnitResult wraps
 * adapters as DefaultInterstitialAdUnitResult, and getAdSelectorType reports
 * INTERSTITIAL_PRELOADABLE_WATERFALL_01.
 */
package com.ixtenix.inventory.navidad.ads.interstitials.hb;

import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialAdAdapter;
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdUnitResult;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.BasePreloadableWaterfall01AdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents InterstitialPreloadableWaterfall01AdSelector implementation for default fullpage ad format.
 */

public class InterstitialPreloadableWaterfall01AdSelector
        extends BasePreloadableWaterfall01AdSelector<DefaultInterstitialAdUnitResult, InterstitialAdAdapter> {

    public InterstitialPreloadableWaterfall01AdSelector(final AdStorageController<DefaultInterstitialAdUnitResult> rtbAdStorageController, final TaskExecutorService taskExecutorService, final int timeoutTime, final RtbSelectorUtil rtbSelectorUtil, final RtbNotificationHandler rtbNotificationHandler) {
        super(rtbAdStorageController, taskExecutorService, timeoutTime, rtbSelectorUtil, rtbNotificationHandler);
    }

    @Override
    protected RtbAdAdapter getPreloadedRTBAdAdapter() {
        List<RtbAdAdapter> preloadedRTBAdAdapters = getPreloadedRTBAdAdapters();
        RtbAdAdapter preloadedAdapter = null;
        // Null and empty lists both yield null. Otherwise the first element wins, in whatever
        // order storage returned; for example, stored results [rtbA, plainAd, rtbB] give rtbA.
        if (preloadedRTBAdAdapters != null && !preloadedRTBAdAdapters.isEmpty()) {
            preloadedAdapter = preloadedRTBAdAdapters.get(0);
        }
        return preloadedAdapter;
    }

    @Override
    protected List<RtbAdAdapter> getPreloadedRTBAdAdapters() {
        AdStorageController<DefaultInterstitialAdUnitResult> rtbAdStorageController = getRtbAdStorageController();
        List<DefaultInterstitialAdUnitResult> adUnitResults = rtbAdStorageController.retrieveAdResults(null);
        // This stays null when storage returns null, so callers can tell "no list" apart from an
        // empty list.
        List<RtbAdAdapter> adAdapters = null;
        if (adUnitResults != null) {
            adAdapters = new ArrayList<>();
            for (DefaultInterstitialAdUnitResult adUnitResult : adUnitResults) {
                // Adapters that are not RtbAdAdapter instances are skipped, so the returned list
                // may be shorter than the stored one or even empty.
                if (adUnitResult.getAdAdapter() instanceof RtbAdAdapter) {
                    adAdapters.add((RtbAdAdapter) adUnitResult.getAdAdapter());
                }
            }
        }
        return adAdapters;
    }

    @Override
    protected DefaultInterstitialAdUnitResult createAdUnitResult(final InterstitialAdAdapter adAdapter) {
        return new DefaultInterstitialAdUnitResult(adAdapter);
    }

    @Override
    public AdSelectors getAdSelectorType() {
        return AdSelectors.INTERSTITIAL_PRELOADABLE_WATERFALL_01;
    }
}
