/*
 * Builds the list of ad selector processors for one ad unit by pairing each available ad adapter
 * with its configuration entry, choosing a processor kind from that entry, and wiring in the
 * storage controllers for that unit. createInstances walks adapters and configs together,
 * resolveAdSelectorProcessorType maps an entry's factory implementation and SDK id to common,
 * hbLoader or hbRenderer, and createInstance dispatches on the ad unit to a per-unit builder. A
 * common processor gets only the unit's regular store, while both header-bidding kinds get the
 * regular store and the unit's RTB store. The controllers are injected once and shared by every
 * processor this factory creates.
 */
package com.ixtenix.inventory.navidad.core.factories;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdUnitResult;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdUnitResult;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdUnitResult;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdUnitResult;
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdUnitResult;
import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdUnitResult;
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdUnitResult;
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdUnitResult;
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdUnitResult;
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdUnitResult;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.processors.AdSelectorProcessor;
import com.ixtenix.inventory.navidad.core.selection.processors.DefaultAdSelectorProcessor;
import com.ixtenix.inventory.navidad.core.selection.processors.HbLoaderAdSelectorProcessor;
import com.ixtenix.inventory.navidad.core.selection.processors.HbRendererAdSelectorProcessor;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.di.annotation.Adjustable;
import com.ixtenix.inventory.navidad.di.annotation.Default;
import com.ixtenix.inventory.navidad.di.annotation.Ttftv;
import com.ixtenix.inventory.navidad.o7.be.AdAdapterFactoryImpls;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Holds one regular and one RTB storage controller per ad unit kind, so processors built for the
 * same unit and adapter type share the same stores.
 */
public class AdSelectorProcessorFactory {
    /**
     * Regular stores, one per ad unit result type; every processor kind for a unit receives its
     * unit's store here as its first store.
     */
    private AdStorageController<DefaultBannerAdUnitResult> defaultBannerAdStorageController;
    private AdStorageController<TtftvBannerAdUnitResult> ttftvBannerAdStorageController;
    private AdStorageController<TtftvInlineBannerAdUnitResult> ttftvInlineBannerAdStorageController;
    private AdStorageController<AdjustableBannerAdUnitResult> adjustableBannerAdStorageController;
    private AdStorageController<DefaultInterstitialAdUnitResult> defaultInterstitialAdStorageController;
    private AdStorageController<TtftvInterstitialAdUnitResult> ttftvInterstitialAdStorageController;
    private AdStorageController<DefaultRewardedAdUnitResult> defaultRewardedAdStorageController;
    private AdStorageController<DefaultNativeAdUnitResult> defaultNativeAdStorageController;
    private AdStorageController<TtftvMrecAdUnitResult> ttftvMrecAdStorageController;
    private AdStorageController<DefaultSplashAdUnitResult> defaultSplashAdStorageController;

    /**
     * RTB stores, keyed by the same result types as the regular ones; only hbLoader and hbRenderer
     * processors receive them, as the second store beside the matching regular one.
     */
    private AdStorageController<DefaultBannerAdUnitResult> defaultBannerRtbAdStorageController;
    private AdStorageController<TtftvBannerAdUnitResult> ttftvBannerRtbAdStorageController;
    private AdStorageController<TtftvInlineBannerAdUnitResult> ttftvInlineBannerRtbAdStorageController;
    private AdStorageController<AdjustableBannerAdUnitResult> adjustableBannerRtbAdStorageController;
    private AdStorageController<DefaultInterstitialAdUnitResult> defaultInterstitialRtbAdStorageController;
    private AdStorageController<TtftvInterstitialAdUnitResult> ttftvInterstitialRtbAdStorageController;
    private AdStorageController<DefaultRewardedAdUnitResult> defaultRewardedRtbAdStorageController;
    private AdStorageController<DefaultNativeAdUnitResult> defaultNativeRtbAdStorageController;
    private AdStorageController<TtftvMrecAdUnitResult> ttftvMrecRtbAdStorageController;
    private AdStorageController<DefaultSplashAdUnitResult> defaultSplashRtbAdStorageController;

    private RtbNotificationHandler rtbNotificationHandler;

    @Inject
    public AdSelectorProcessorFactory(
            @Default.Banner AdStorageController<DefaultBannerAdUnitResult> defaultBannerAdStorageController,
            @Ttftv.Banner AdStorageController<TtftvBannerAdUnitResult> ttftvBannerAdStorageController,
            @Ttftv.InlineBanner AdStorageController<TtftvInlineBannerAdUnitResult> ttftvInlineBannerAdStorageController,
            @Adjustable.Banner AdStorageController<AdjustableBannerAdUnitResult> adjustableBannerAdStorageController,
            @Default.Interstitial AdStorageController<DefaultInterstitialAdUnitResult> defaultInterstitialAdStorageController,
            @Ttftv.Interstitial AdStorageController<TtftvInterstitialAdUnitResult> ttftvInterstitialAdStorageController,
            @Default.Rewarded AdStorageController<DefaultRewardedAdUnitResult> defaultRewardedAdStorageController,
            @Default.Native AdStorageController<DefaultNativeAdUnitResult> defaultNativeAdStorageController,
            @Ttftv.Mrec AdStorageController<TtftvMrecAdUnitResult> ttftvMrecAdStorageController,
            @Default.Splash AdStorageController<DefaultSplashAdUnitResult> defaultSplashAdStorageController,

            @Default.BannerRtb AdStorageController<DefaultBannerAdUnitResult> defaultBannerRtbAdStorageController,
            @Ttftv.BannerRtb AdStorageController<TtftvBannerAdUnitResult> ttftvBannerRtbAdStorageController,
            @Ttftv.InlineBannerRtb AdStorageController<TtftvInlineBannerAdUnitResult> ttftvInlineBannerRtbAdStorageController,
            @Adjustable.BannerRtb AdStorageController<AdjustableBannerAdUnitResult> adjustableBannerRtbAdStorageController,
            @Default.InterstitialRtb AdStorageController<DefaultInterstitialAdUnitResult> defaultInterstitialRtbAdStorageController,
            @Ttftv.InterstitialRtb AdStorageController<TtftvInterstitialAdUnitResult> ttftvInterstitialRtbAdStorageController,
            @Default.RewardedRtb AdStorageController<DefaultRewardedAdUnitResult> defaultRewardedRtbAdStorageController,
            @Default.NativeRtb AdStorageController<DefaultNativeAdUnitResult> defaultNativeRtbAdStorageController,
            @Ttftv.MrecRtb AdStorageController<TtftvMrecAdUnitResult> ttftvMrecRtbAdStorageController,
            @Default.SplashRtb AdStorageController<DefaultSplashAdUnitResult> defaultSplashRtbAdStorageController,

            RtbNotificationHandler rtbNotificationHandler) {
        this.defaultBannerAdStorageController = defaultBannerAdStorageController;
        this.ttftvBannerAdStorageController = ttftvBannerAdStorageController;
        this.ttftvInlineBannerAdStorageController = ttftvInlineBannerAdStorageController;
        this.adjustableBannerAdStorageController = adjustableBannerAdStorageController;
        this.defaultInterstitialAdStorageController = defaultInterstitialAdStorageController;
        this.ttftvInterstitialAdStorageController = ttftvInterstitialAdStorageController;
        this.defaultRewardedAdStorageController = defaultRewardedAdStorageController;
        this.defaultNativeAdStorageController = defaultNativeAdStorageController;
        this.ttftvMrecAdStorageController = ttftvMrecAdStorageController;
        this.defaultSplashAdStorageController = defaultSplashAdStorageController;

        this.defaultBannerRtbAdStorageController = defaultBannerRtbAdStorageController;
        this.ttftvBannerRtbAdStorageController = ttftvBannerRtbAdStorageController;
        this.ttftvInlineBannerRtbAdStorageController = ttftvInlineBannerRtbAdStorageController;
        this.adjustableBannerRtbAdStorageController = adjustableBannerRtbAdStorageController;
        this.defaultInterstitialRtbAdStorageController = defaultInterstitialRtbAdStorageController;
        this.ttftvInterstitialRtbAdStorageController = ttftvInterstitialRtbAdStorageController;
        this.defaultRewardedRtbAdStorageController = defaultRewardedRtbAdStorageController;
        this.defaultNativeRtbAdStorageController = defaultNativeRtbAdStorageController;
        this.ttftvMrecRtbAdStorageController = ttftvMrecRtbAdStorageController;
        this.defaultSplashRtbAdStorageController = defaultSplashRtbAdStorageController;

        this.rtbNotificationHandler = rtbNotificationHandler;
    }

    /**
     * Leaves every controller and the handler null, so any processor built through an instance
     * made this way is handed null stores.
     */
    public AdSelectorProcessorFactory() {
    }

    /**
     * Creates list of instances of processors
     *
     * @param adSelectorConfig from which to create instances
     * @param adUnit           unit for which to create instances
     * @param adapters         available adapters
     * @return list of AdSelectorProcessor or null if configuration or adapters list is null or empty
     */
    public List<AdSelectorProcessor> createInstances(NavidAdConfig.AdSelectorConfig adSelectorConfig, AdUnits adUnit, List<AdAdapter> adapters, TaskExecutorService taskExecuter) {
        // A null config, null adapter-config list, or null or empty adapter list gives null; a
        // non-null but empty adapter-config list passes this check and yields an empty list
        // instead, because no adapter finds a matching entry.
        if (adSelectorConfig == null || adSelectorConfig.getAdAdapterConfigs() == null || adapters == null || adapters.isEmpty()) {
            return null;
        }

        // Sized for the best case of one processor per adapter; adapters with no matching config
        // or no processor are simply left out.
        List<AdSelectorProcessor> adSelectorProcessors = new ArrayList<>(adapters.size());

        // The config cursor is shared across all adapters and never reset, so each config entry is
        // examined at most once and matching keeps the order of both lists. Example: configs [A,
        // X, B] and adapters [A, B] give A at index 0, then B skips X and matches at index 2; with
        // adapters [B, A] instead, B matches at index 2 and A finds nothing left, so only B gets a
        // processor.
        int configIndex = 0;
        for (AdAdapter adAdapter : adapters) {
            NavidAdConfig.AdAdapterConfig adAdapterConfig = null;
            // Scans forward from the cursor until an entry's provider id equals the adapter's, or
            // the configs run out; the cursor moves past the matched entry too, so a second
            // adapter with the same provider id needs its own later entry.
            while (adAdapterConfig == null && configIndex < adSelectorConfig.getAdAdapterConfigs().size()) {
                adAdapterConfig = adSelectorConfig.getAdAdapterConfigs().get(configIndex);
                // Compares by equals on the config's provider id, so each config entry read here
                // must have a non-null provider id.
                if (!adAdapterConfig.getAdProviderId().equals(adAdapter.getAdProviderId())) {
                    adAdapterConfig = null;
                }
                configIndex++;
            }
            // An adapter whose provider id has no remaining config entry gets no processor and is
            // skipped without error.
            if (adAdapterConfig != null) {
                AdSelectorProcessor.Types AdSelectorProcessorType = resolveAdSelectorProcessorType(adAdapterConfig);
                AdSelectorProcessor selectorProcessor = createInstance(AdSelectorProcessorType, adUnit, adAdapter, taskExecuter);
                // createInstance returns null for an ad unit with no builder case or a type a
                // builder does not handle; such adapters are dropped rather than added as null
                // entries.
                if (selectorProcessor != null) {
                    adSelectorProcessors.add(selectorProcessor);
                }
            }
        }
        // List order follows the adapter list, minus the adapters that were skipped.
        return adSelectorProcessors;
    }

    /**
     * Chooses the processor kind from the factory implementation named in the config, with the SDK
     * id able to override the result for the first group of implementations.
     */
    private AdSelectorProcessor.Types resolveAdSelectorProcessorType(NavidAdConfig.AdAdapterConfig adAdapterConfig) {
        // The config carries the implementation as a value that AdAdapterFactoryImpls converts to
        // its enum constant before the switch.
        AdAdapterFactoryImpls adAdapterFactoryImpl = AdAdapterFactoryImpls.convertFromBeToType(adAdapterConfig.getFactoryImplementation());

        switch (adAdapterFactoryImpl) {
            case DEFAULT:
            case MEDIATION:
            case OFFLINE:
            case HB:
            case S2S:
                // Within DEFAULT, MEDIATION, OFFLINE, HB and S2S, an SDK id exactly equal to "Adx"
                // is treated as a renderer, so for example an HB entry with that SDK id gets
                // hbRenderer and not common; the id must be non-null, as equals is called on it.
                if (adAdapterConfig.getSdkId().equals("Adx")) {
                    return AdSelectorProcessor.Types.hbRenderer;
                }
                return AdSelectorProcessor.Types.common;
            // Loader implementations get a processor that is given both the regular and the RTB
            // store for the unit.
            case HB_LOADER:
                return AdSelectorProcessor.Types.hbLoader;
            // Renderer implementations get hbRenderer regardless of SDK id.
            case HB_RENDERER:
                return AdSelectorProcessor.Types.hbRenderer;
        }
        // Any implementation constant not listed above falls through to the common kind.
        return AdSelectorProcessor.Types.common;
    }

    /**
     * Routes to the builder for the requested ad unit; each builder differs only in which regular
     * and RTB controller pair it passes on.
     */
    private AdSelectorProcessor createInstance(AdSelectorProcessor.Types type, AdUnits adUnit, AdAdapter adAdapter, TaskExecutorService taskExecuter) {
        AdSelectorProcessor result = null;
        // AdUnits values without a case here leave result null, which createInstances treats as no
        // processor for that adapter.
        switch (adUnit) {
            case DEFAULT_BANNER: {
                result = createDefaultBannerProcessor(type, adUnit, adAdapter, taskExecuter);
                break;
            }
            case DEFAULT_INTERSTITIAL: {
                result = createDefaultInterstitialProcessor(type, adUnit, adAdapter, taskExecuter);
                break;
            }
            case DEFAULT_REWARDED: {
                result = createDefaultRewardedProcessor(type, adUnit, adAdapter, taskExecuter);
                break;
            }
            case DEFAULT_NATIVE: {
                result = createDefaultNativeProcessor(type, adUnit, adAdapter, taskExecuter);
                break;
            }
            case DEFAULT_SPLASH: {
                result = createDefaultSplashProcessor(type, adUnit, adAdapter, taskExecuter);
                break;
            }
            case TTFTV_BANNER: {
                result = createTTFVBannerProcessor(type, adUnit, adAdapter, taskExecuter);
                break;
            }
            case TTFTV_INLINE_BANNER: {
                result = createTTFVInlineBannerProcessor(type, adUnit, adAdapter, taskExecuter);
                break;
            }
            case TTFTV_INTERSTITIAL: {
                result = createTTFVInterstitialProcessor(type, adUnit, adAdapter, taskExecuter);
                break;
            }
            case TTFTV_MREC: {
                result = createTTFVMrecProcessor(type, adUnit, adAdapter, taskExecuter);
                break;
            }
            case ADJUSTABLE_BANNER: {
                result = createAdjBannerProcessor(type, adUnit, adAdapter, taskExecuter);
                break;

            }
        }
        // Null when the ad unit had no builder or the builder returned null.
        return result;
    }

    /**
     * Per-unit builder pattern, repeated below: common gets a DefaultAdSelectorProcessor with the
     * regular store only, while hbLoader and hbRenderer get the regular store followed by the RTB
     * store, in that order; this one uses the default banner pair.
     */
    private AdSelectorProcessor createDefaultBannerProcessor(AdSelectorProcessor.Types type, AdUnits
            adUnit, AdAdapter adAdapter, TaskExecutorService taskExecuter) {
        switch (type) {
            case common:
                return new DefaultAdSelectorProcessor(adAdapter, adUnit, defaultBannerAdStorageController, taskExecuter);
            case hbLoader:
                return new HbLoaderAdSelectorProcessor<>
                        (adAdapter, adUnit, defaultBannerAdStorageController, defaultBannerRtbAdStorageController, taskExecuter);
            case hbRenderer:
                return new HbRendererAdSelectorProcessor<>
                        (adAdapter, adUnit, defaultBannerAdStorageController, defaultBannerRtbAdStorageController, taskExecuter);
        }
        // Reached only for a Types constant with no case above; the caller then skips this
        // adapter.
        return null;
    }

    /**
     * Same mapping for DEFAULT_INTERSTITIAL, using the default interstitial regular and RTB
     * stores.
     */
    private AdSelectorProcessor createDefaultInterstitialProcessor(AdSelectorProcessor.Types type, AdUnits
            adUnit, AdAdapter adAdapter, TaskExecutorService taskExecuter) {
        switch (type) {
            case common:
                return new DefaultAdSelectorProcessor(adAdapter, adUnit, defaultInterstitialAdStorageController, taskExecuter);
            case hbLoader:
                return new HbLoaderAdSelectorProcessor<>
                        (adAdapter, adUnit, defaultInterstitialAdStorageController, defaultInterstitialRtbAdStorageController, taskExecuter);
            case hbRenderer:
                return new HbRendererAdSelectorProcessor<>
                        (adAdapter, adUnit, defaultInterstitialAdStorageController, defaultInterstitialRtbAdStorageController, taskExecuter);
        }
        // Unhandled processor type; the caller drops the adapter.
        return null;
    }

    /**
     * Same mapping for DEFAULT_REWARDED, using the default rewarded regular and RTB stores.
     */
    private AdSelectorProcessor createDefaultRewardedProcessor(AdSelectorProcessor.Types type, AdUnits
            adUnit, AdAdapter adAdapter, TaskExecutorService taskExecuter) {
        switch (type) {
            case common:
                return new DefaultAdSelectorProcessor(adAdapter, adUnit, defaultRewardedAdStorageController, taskExecuter);
            case hbLoader:
                return new HbLoaderAdSelectorProcessor<>
                        (adAdapter, adUnit, defaultRewardedAdStorageController, defaultRewardedRtbAdStorageController, taskExecuter);
            case hbRenderer:
                return new HbRendererAdSelectorProcessor<>
                        (adAdapter, adUnit, defaultRewardedAdStorageController, defaultRewardedRtbAdStorageController, taskExecuter);
        }
        // Unhandled processor type; the caller drops the adapter.
        return null;
    }

    /**
     * Same mapping for DEFAULT_NATIVE, using the default native regular and RTB stores.
     */
    private AdSelectorProcessor createDefaultNativeProcessor(AdSelectorProcessor.Types type, AdUnits
            adUnit, AdAdapter adAdapter, TaskExecutorService taskExecuter) {
        switch (type) {
            case common:
                return new DefaultAdSelectorProcessor(adAdapter, adUnit, defaultNativeAdStorageController, taskExecuter);
            case hbLoader:
                return new HbLoaderAdSelectorProcessor<>
                        (adAdapter, adUnit, defaultNativeAdStorageController, defaultNativeRtbAdStorageController, taskExecuter);
            case hbRenderer:
                return new HbRendererAdSelectorProcessor<>
                        (adAdapter, adUnit, defaultNativeAdStorageController, defaultNativeRtbAdStorageController, taskExecuter);
        }
        // Unhandled processor type; the caller drops the adapter.
        return null;
    }

    /**
     * Same mapping for DEFAULT_SPLASH, using the default splash regular and RTB stores.
     */
    private AdSelectorProcessor createDefaultSplashProcessor(AdSelectorProcessor.Types type, AdUnits
            adUnit, AdAdapter adAdapter, TaskExecutorService taskExecuter) {
        switch (type) {
            case common:
                return new DefaultAdSelectorProcessor(adAdapter, adUnit, defaultSplashAdStorageController, taskExecuter);
            case hbLoader:
                return new HbLoaderAdSelectorProcessor<>
                        (adAdapter, adUnit, defaultSplashAdStorageController, defaultSplashRtbAdStorageController, taskExecuter);
            case hbRenderer:
                return new HbRendererAdSelectorProcessor<>
                        (adAdapter, adUnit, defaultSplashAdStorageController, defaultSplashRtbAdStorageController, taskExecuter);
        }
        // Unhandled processor type; the caller drops the adapter.
        return null;
    }

    /**
     * Serves TTFTV_BANNER with the ttftv banner pair; the method name spells the unit differently,
     * so search by unit via createInstance.
     */
    private AdSelectorProcessor createTTFVBannerProcessor(AdSelectorProcessor.Types type, AdUnits adUnit, AdAdapter adAdapter, TaskExecutorService taskExecuter) {
        switch (type) {
            case common:
                return new DefaultAdSelectorProcessor(adAdapter, adUnit, ttftvBannerAdStorageController, taskExecuter);
            case hbLoader:
                return new HbLoaderAdSelectorProcessor<>
                        (adAdapter, adUnit, ttftvBannerAdStorageController, ttftvBannerRtbAdStorageController, taskExecuter);
            case hbRenderer:
                return new HbRendererAdSelectorProcessor<>
                        (adAdapter, adUnit, ttftvBannerAdStorageController, ttftvBannerRtbAdStorageController, taskExecuter);
        }
        // Unhandled processor type; the caller drops the adapter.
        return null;
    }

    /**
     * Serves TTFTV_INTERSTITIAL with the ttftv interstitial regular and RTB stores.
     */
    private AdSelectorProcessor createTTFVInterstitialProcessor(AdSelectorProcessor.Types type, AdUnits
            adUnit, AdAdapter adAdapter, TaskExecutorService taskExecuter) {
        switch (type) {
            case common:
                return new DefaultAdSelectorProcessor(adAdapter, adUnit, ttftvInterstitialAdStorageController, taskExecuter);
            case hbLoader:
                return new HbLoaderAdSelectorProcessor<>
                        (adAdapter, adUnit, ttftvInterstitialAdStorageController, ttftvInterstitialRtbAdStorageController, taskExecuter);
            case hbRenderer:
                return new HbRendererAdSelectorProcessor<>
                        (adAdapter, adUnit, ttftvInterstitialAdStorageController, ttftvInterstitialRtbAdStorageController, taskExecuter);
        }
        // Unhandled processor type; the caller drops the adapter.
        return null;
    }

    /**
     * Serves TTFTV_INLINE_BANNER with its own inline banner pair, kept apart from the ttftv banner
     * stores even though both are banners.
     */
    private AdSelectorProcessor createTTFVInlineBannerProcessor(AdSelectorProcessor.Types type, AdUnits
            adUnit, AdAdapter adAdapter, TaskExecutorService taskExecuter) {
        switch (type) {
            case common:
                return new DefaultAdSelectorProcessor(adAdapter, adUnit, ttftvInlineBannerAdStorageController, taskExecuter);
            case hbLoader:
                return new HbLoaderAdSelectorProcessor<>
                        (adAdapter, adUnit, ttftvInlineBannerAdStorageController, ttftvInlineBannerRtbAdStorageController, taskExecuter);
            case hbRenderer:
                return new HbRendererAdSelectorProcessor<>
                        (adAdapter, adUnit, ttftvInlineBannerAdStorageController, ttftvInlineBannerRtbAdStorageController, taskExecuter);
        }
        // Unhandled processor type; the caller drops the adapter.
        return null;
    }

    /**
     * Serves TTFTV_MREC with the ttftv mrec regular and RTB stores.
     */
    private AdSelectorProcessor createTTFVMrecProcessor(AdSelectorProcessor.Types type, AdUnits
            adUnit, AdAdapter adAdapter, TaskExecutorService taskExecuter) {
        switch (type) {
            case common:
                return new DefaultAdSelectorProcessor(adAdapter, adUnit, ttftvMrecAdStorageController, taskExecuter);
            case hbLoader:
                return new HbLoaderAdSelectorProcessor<>
                        (adAdapter, adUnit, ttftvMrecAdStorageController, ttftvMrecRtbAdStorageController, taskExecuter);
            case hbRenderer:
                return new HbRendererAdSelectorProcessor<>
                        (adAdapter, adUnit, ttftvMrecAdStorageController, ttftvMrecRtbAdStorageController, taskExecuter);
        }
        // Unhandled processor type; the caller drops the adapter.
        return null;
    }

    /**
     * Serves ADJUSTABLE_BANNER with the adjustable banner pair, separate from the default and
     * ttftv banner stores.
     */
    private AdSelectorProcessor createAdjBannerProcessor(AdSelectorProcessor.Types type, AdUnits
            adUnit, AdAdapter adAdapter, TaskExecutorService taskExecuter) {
        switch (type) {
            case common:
                return new DefaultAdSelectorProcessor(adAdapter, adUnit, adjustableBannerAdStorageController, taskExecuter);
            case hbLoader:
                return new HbLoaderAdSelectorProcessor<>
                        (adAdapter, adUnit, adjustableBannerAdStorageController, adjustableBannerRtbAdStorageController, taskExecuter);
            case hbRenderer:
                return new HbRendererAdSelectorProcessor<>
                        (adAdapter, adUnit, adjustableBannerAdStorageController, adjustableBannerRtbAdStorageController, taskExecuter);

        }
        // Unhandled processor type; the caller drops the adapter.
        return null;
    }
}
