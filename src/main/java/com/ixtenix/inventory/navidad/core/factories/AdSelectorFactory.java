/*
 * Turns an AdSelectors constant plus timing config into a new ad selector, and maps backend
 * selector and type ids back to an AdSelectors constant. createInstance switches on the constant
 * and delegates to one builder per kind. Every builder reads the selector timeout; all but the
 * plain waterfall builders also create a fresh RtbSelectorUtil and pass the injected storage
 * controller for that format plus the one shared RtbNotificationHandler. Because those controllers
 * are set once and reused, several selector kinds for the same format share one store.
 * convertFromBeToType is static and reads only an index fetched once at class load.
 */
package com.ixtenix.inventory.navidad.core.factories;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.banners.BannerAdAdapter;
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdUnitResult;
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerWaterfallAdSelector;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdUnitResult;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerPreloadableWaterfall03AdSelector;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerWaterfallAdSelector;
import com.ixtenix.inventory.navidad.ads.banners.hb.AdjustableBannerPreloadableWaterfall02AdSelector;
import com.ixtenix.inventory.navidad.ads.banners.hb.BannerPreloadableWaterfall01AdSelector;
import com.ixtenix.inventory.navidad.ads.banners.hb.BannerPreloadableWaterfall02AdSelector;
import com.ixtenix.inventory.navidad.ads.banners.hb.DefaultBannerHbWaterfallAdSelector;
import com.ixtenix.inventory.navidad.ads.banners.hb.TtftvBannerHbWaterfallAdSelector;
import com.ixtenix.inventory.navidad.ads.banners.hb.TtftvBannerPreloadableWaterfall02AdSelector;
import com.ixtenix.inventory.navidad.ads.banners.hb.TtftvInlineBannerHbWaterfallAdSelector;
import com.ixtenix.inventory.navidad.ads.banners.hb.TtftvInlineBannerPreloadableWaterfall02AdSelector;
import com.ixtenix.inventory.navidad.ads.banners.hybrid.BannerHybridDynamicWaterfall01AdSelector;
import com.ixtenix.inventory.navidad.ads.banners.hybrid.TtftvBannerHybridDynamicWaterfall01AdSelector;
import com.ixtenix.inventory.navidad.ads.banners.hybrid.TtftvInlineBannerHybridDynamicWaterfall01AdSelector;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdUnitResult;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerPreloadableWaterfall03AdSelector;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerWaterfallAdSelector;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdUnitResult;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerPreloadableWaterfall03AdSelector;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerWaterfallAdSelector;
import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialAdAdapter;
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdUnitResult;
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialPreloadableWaterfall03AdSelector;
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialWaterfallAdSelector;
import com.ixtenix.inventory.navidad.ads.interstitials.hb.DefaultInterstitialHbWaterfallAdSelector;
import com.ixtenix.inventory.navidad.ads.interstitials.hb.InterstitialPreloadableWaterfall01AdSelector;
import com.ixtenix.inventory.navidad.ads.interstitials.hb.InterstitialPreloadableWaterfall02AdSelector;
import com.ixtenix.inventory.navidad.ads.interstitials.hb.TtftvInterstitialHbWaterfallAdSelector;
import com.ixtenix.inventory.navidad.ads.interstitials.hb.TtftvInterstitialPreloadableWaterfall02AdSelector;
import com.ixtenix.inventory.navidad.ads.interstitials.hybrid.InterstitialHybridDynamicWaterfall01AdSelector;
import com.ixtenix.inventory.navidad.ads.interstitials.hybrid.TtftvInterstitialHybridDynamicWaterfall01AdSelector;
import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdUnitResult;
import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialPreloadableWaterfall03AdSelector;
import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialWaterfallAdSelector;
import com.ixtenix.inventory.navidad.ads.mrec.MrecAdAdapter;
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdUnitResult;
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecPreloadableWaterfall02AdSelector;
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecPreloadableWaterfall03AdSelector;
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecWaterfallAdSelector;
import com.ixtenix.inventory.navidad.ads.natives.NativeAdAdapter;
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdUnitResult;
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativePreloadableWaterfall03AdSelector;
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeWaterfallAdSelector;
import com.ixtenix.inventory.navidad.ads.natives.hb.DefaultNativeHbWaterfallAdSelector;
import com.ixtenix.inventory.navidad.ads.natives.hb.NativePreloadableWaterfall01AdSelector;
import com.ixtenix.inventory.navidad.ads.natives.hb.NativePreloadableWaterfall02AdSelector;
import com.ixtenix.inventory.navidad.ads.natives.hybrid.NativeHybridDynamicWaterfall01AdSelector;
import com.ixtenix.inventory.navidad.ads.rewarded.RewardedAdAdapter;
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdUnitResult;
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedPreloadableWaterfall03AdSelector;
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedWaterfallAdSelector;
import com.ixtenix.inventory.navidad.ads.rewarded.hb.DefaultRewardedHbWaterfallAdSelector;
import com.ixtenix.inventory.navidad.ads.rewarded.hb.RewardedPreloadableWaterfall01AdSelector;
import com.ixtenix.inventory.navidad.ads.rewarded.hb.RewardedPreloadableWaterfall02AdSelector;
import com.ixtenix.inventory.navidad.ads.rewarded.hybrid.RewardedHybridDynamicWaterfall01AdSelector;
import com.ixtenix.inventory.navidad.ads.splash.SplashAdAdapter;
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdUnitResult;
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashPreloadableWaterfall03AdSelector;
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashWaterfallAdSelector;
import com.ixtenix.inventory.navidad.ads.splash.hb.SplashPreloadableWaterfall01AdSelector;
import com.ixtenix.inventory.navidad.ads.splash.hb.SplashPreloadableWaterfall02AdSelector;
import com.ixtenix.inventory.navidad.core.AdSelectors;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.AdSelector;
import com.ixtenix.inventory.navidad.core.selection.BaseHybridMediation01AdSelector;
import com.ixtenix.inventory.navidad.core.selection.RtbSelectorUtil;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.di.annotation.Adjustable;
import com.ixtenix.inventory.navidad.di.annotation.Default;
import com.ixtenix.inventory.navidad.di.annotation.Ttftv;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Pair;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Nothing is cached between calls: every builder uses new, so two calls with the same constant
 * never return the same selector object, while the storage controllers and the notification
 * handler handed to those selectors are the same shared instances each time.
 */
public class AdSelectorFactory {

    /**
     * Index from the pair (backend selector id, backend type id) to the AdSelectors constants
     * registered under it. Being static and final, it is fetched from the repository singleton
     * once, when the class is initialised, and shared by every factory instance. The lookup relies
     * on kotlin Pair equality, which compares both strings exactly, so the key must match case for
     * case even though the later filtering in convertFromBeToType ignores case.
     */
    private static final Map<Pair<String, String>, List<AdSelectors>> selectorIdBeTypeIdIndex = AdSelectorRepository.INSTANCE.getSelectorIdBeTypeIdIndex();
    /**
     * Store for default banner results. It is handed to the header-bidding, preloadable 01, 02 and
     * 03, hybrid dynamic and hybrid mediation banner selectors, so all six kinds share one store;
     * the plain BANNER_WATERFALL selector never receives it.
     */
    private AdStorageController<DefaultBannerAdUnitResult> defaultBannerRtbAdStorageController;
    /**
     * Shared by the ttftv banner header-bidding, preloadable 02 and 03, hybrid dynamic and hybrid
     * mediation selectors; no preloadable 01 kind uses it, and the plain ttftv banner waterfall
     * gets no store.
     */
    private AdStorageController<TtftvBannerAdUnitResult> ttftvBannerRtbAdStorageController;
    /**
     * Only two selector kinds receive this store: ADJUSTABLE_BANNER_PRELOADABLE_WATERFALL_02 and
     * ADJUSTABLE_BANNER_HYBRID_MEDIATION_01. The plain adjustable banner waterfall is built
     * without it.
     */
    private AdStorageController<AdjustableBannerAdUnitResult> adjustableBannerRtbAdStorageController;
    /**
     * Shared by the ttftv inline banner header-bidding, preloadable 02 and 03, hybrid dynamic and
     * hybrid mediation selectors.
     */
    private AdStorageController<TtftvInlineBannerAdUnitResult> ttftvInlineBannerRtbAdStorageController;
    /**
     * Shared by the default interstitial header-bidding, preloadable 01, 02 and 03, hybrid dynamic
     * and hybrid mediation selectors, six kinds in all.
     */
    private AdStorageController<DefaultInterstitialAdUnitResult> defaultInterstitialRtbAdStorageController;
    /**
     * Shared by the ttftv interstitial header-bidding, preloadable 02 and 03, hybrid dynamic and
     * hybrid mediation selectors.
     */
    private AdStorageController<TtftvInterstitialAdUnitResult> ttftvInterstitialRtbAdStorageController;
    /**
     * Shared by the REWARDED_VIDEO_HEADERBIDDING selector, the three rewarded preloadable kinds,
     * the rewarded hybrid dynamic selector and the rewarded hybrid mediation selector.
     */
    private AdStorageController<DefaultRewardedAdUnitResult> defaultRewardedRtbAdStorageController;
    /**
     * Shared by the NATIVE_HEADERBIDDING selector, the three native preloadable kinds, the native
     * hybrid dynamic selector and the native hybrid mediation selector.
     */
    private AdStorageController<DefaultNativeAdUnitResult> defaultNativeRtbAdStorageController;
    /**
     * Used by the ttftv mrec preloadable 02 and 03 selectors and the ttftv mrec hybrid mediation
     * selector; the switch has no header-bidding or hybrid dynamic case for mrec.
     */
    private AdStorageController<TtftvMrecAdUnitResult> ttftvMrecRtbAdStorageController;
    /**
     * Used by the splash preloadable 01, 02 and 03 selectors and the splash hybrid mediation
     * selector; the switch has no header-bidding or hybrid dynamic case for splash.
     */
    private AdStorageController<DefaultSplashAdUnitResult> defaultSplashRtbAdStorageController;

    /**
     * One handler instance is passed to every selector that also takes a storage controller; plain
     * waterfall selectors are built without it.
     */
    private RtbNotificationHandler rtbNotificationHandler;

    /**
     * Injected constructor; each qualifier annotation picks which AdStorageController binding
     * fills which parameter. The parameter order differs from the field order, with the inline
     * banner store third and the adjustable banner store fourth, which matters when calling it by
     * hand; mixing two stores up fails to compile because their generic result types differ.
     */
    @Inject
    public AdSelectorFactory(@Default.BannerRtb AdStorageController<DefaultBannerAdUnitResult> defaultBannerRtbAdStorageController,
                             @Ttftv.BannerRtb AdStorageController<TtftvBannerAdUnitResult> ttftvBannerAdStorageController,
                             @Ttftv.InlineBannerRtb AdStorageController<TtftvInlineBannerAdUnitResult> ttftvInlineBannerRtbAdStorageController,
                             @Adjustable.BannerRtb AdStorageController<AdjustableBannerAdUnitResult> adjustableBannerAdUnitResultAdStorageController,
                             @Default.InterstitialRtb AdStorageController<DefaultInterstitialAdUnitResult> defaultInterstitialRtbAdStorageController,
                             @Ttftv.InterstitialRtb AdStorageController<TtftvInterstitialAdUnitResult> ttftvInterstitialRtbAdStorageController,
                             @Default.RewardedRtb AdStorageController<DefaultRewardedAdUnitResult> defaultRewardedRtbAdStorageController,
                             @Default.NativeRtb AdStorageController<DefaultNativeAdUnitResult> defaultNativeRtbAdStorageController,
                             @Ttftv.MrecRtb AdStorageController<TtftvMrecAdUnitResult> ttftvMrecRtbAdStorageController,
                             @Default.SplashRtb AdStorageController<DefaultSplashAdUnitResult> defaultSplashRtbAdStorageController,
                             RtbNotificationHandler rtbNotificationHandler) {
        this.defaultBannerRtbAdStorageController = defaultBannerRtbAdStorageController;
        // The parameter is named without the Rtb part, but it still fills
        // ttftvBannerRtbAdStorageController.
        this.ttftvBannerRtbAdStorageController = ttftvBannerAdStorageController;
        // Takes the fourth parameter, the adjustable banner store, while the next assignment takes
        // the third, the inline banner store.
        this.adjustableBannerRtbAdStorageController = adjustableBannerAdUnitResultAdStorageController;
        this.ttftvInlineBannerRtbAdStorageController = ttftvInlineBannerRtbAdStorageController;
        this.defaultInterstitialRtbAdStorageController = defaultInterstitialRtbAdStorageController;
        this.ttftvInterstitialRtbAdStorageController = ttftvInterstitialRtbAdStorageController;
        this.defaultRewardedRtbAdStorageController = defaultRewardedRtbAdStorageController;
        this.defaultNativeRtbAdStorageController = defaultNativeRtbAdStorageController;
        this.ttftvMrecRtbAdStorageController = ttftvMrecRtbAdStorageController;
        this.defaultSplashRtbAdStorageController = defaultSplashRtbAdStorageController;
        this.rtbNotificationHandler = rtbNotificationHandler;
    }

    /**
     * Leaves every storage controller field and the handler at null. The plain waterfall builders
     * read none of them; every other builder passes those null values straight into the selector
     * it constructs.
     */
    public AdSelectorFactory() {
    }

    /**
     * Builds a new selector for the given kind by delegating to the matching builder, configured
     * from the config passed in on this call. A null adSelectorType throws NullPointerException
     * when the switch evaluates it, and a null config throws when the chosen builder reads its
     * timeout. Each hybrid mediation builder reports back the same constant that routes to it
     * here.
     */
    public AdSelector createInstance(AdSelectors adSelectorType, TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        switch (adSelectorType) {
        // Plain waterfall kinds: the selector receives only the executor and the timeout, with no
        // storage controller, RtbSelectorUtil or notification handler.
        case BANNER_WATERFALL:
            return getDefaultBannerWaterfallAdSelector(taskExecutorService, config);
        case TTFTV_BANNER_WATERFALL:
            return getTtftvBannerWaterfallAdSelector(taskExecutorService, config);
        case ADJUSTABLE_BANNER_WATERFALL:
            return getAdjustableBannerWaterfallAdSelector(taskExecutorService, config);
        case TTFTV_INLINE_BANNER_WATERFALL:
            return getTtftvInlineBannerWaterfallAdSelector(taskExecutorService, config);
        case INTERSTITIAL_WATERFALL:
            return getDefaultInterstitialWaterfallAdSelector(taskExecutorService, config);
        case TTFTV_INTERSTITIAL_WATERFALL:
            return getTtftvInterstitialWaterfallAdSelector(taskExecutorService, config);
        case REWARDED_VIDEO_WATERFALL:
            return getDefaultRewardedWaterfallAdSelector(taskExecutorService, config);
        case NATIVE_WATERFALL:
            return getDefaultNativeWaterfallAdSelector(taskExecutorService, config);
        case SPLASH_WATERFALL:
            return getDefaultSplashWaterfallAdSelector(taskExecutorService, config);
        case TTFTV_MREC_WATERFALL:
            return getTtftvMrecWaterfallAdSelector(taskExecutorService, config);
        // Header-bidding kinds, built with the format's storage controller and the shared handler.
        // The rewarded and native constants are spelled with HEADERBIDDING instead of
        // HB_WATERFALL, yet they route to the same header-bidding builders as the other formats.
        case BANNER_HB_WATERFALL:
            return getHbBannerWaterfallAdSelector(taskExecutorService, config);
        case TTFTV_BANNER_HB_WATERFALL:
            return getTtftvHbBannerWaterfallAdSelector(taskExecutorService, config);
        case TTFTV_INLINE_BANNER_HB_WATERFALL:
            return getTtftvInlineHbBannerWaterfallAdSelector(taskExecutorService, config);
        case INTERSTITIAL_HB_WATERFALL:
            return getHbInterstitialWaterfallAdSelector(taskExecutorService, config);
        case TTFTV_INTERSTITIAL_HB_WATERFALL:
            return getTtftvHbInterstitialWaterfallAdSelector(taskExecutorService, config);
        case REWARDED_VIDEO_HEADERBIDDING:
            return getHbRewardedWaterfallAdSelector(taskExecutorService, config);
        case NATIVE_HEADERBIDDING:
            return getHbNativeWaterfallAdSelector(taskExecutorService, config);

        // Preloadable 01 kinds exist here for five formats only, banner, interstitial, rewarded,
        // native and splash, each built over the matching default storage controller.
        case BANNER_PRELOADABLE_WATERFALL_01:
            return getBannerPreloadableWaterfall01AdSelector(taskExecutorService, config);
        case INTERSTITIAL_PRELOADABLE_WATERFALL_01:
            return getInterstitialPreloadableWaterfall01AdSelector(taskExecutorService, config);
        case REWARDED_VIDEO_PRELOADABLE_WATERFALL_01:
            return getRewardedPreloadableWaterfall01AdSelector(taskExecutorService, config);
        case NATIVE_PRELOADABLE_WATERFALL_01:
            return getNativePreloadableWaterfall01AdSelector(taskExecutorService, config);
        case SPLASH_PRELOADABLE_WATERFALL_01:
            return getSplashPreloadableWaterfall01AdSelector(taskExecutorService, config);

        // Preloadable 02 kinds also receive the waterfall pause from the config; this group covers
        // ten formats, adjustable banner and ttftv mrec included.
        case BANNER_PRELOADABLE_WATERFALL_02:
            return getBannerPreloadableWaterfall02AdSelector(taskExecutorService, config);
        case TTFTV_BANNER_PRELOADABLE_WATERFALL_02:
            return getTtftvBannerPreloadableWaterfall02AdSelector(taskExecutorService, config);
        case TTFTV_INLINE_BANNER_PRELOADABLE_WATERFALL_02:
            return getTtftvInlineBannerPreloadableWaterfall02AdSelector(taskExecutorService, config);
        case ADJUSTABLE_BANNER_PRELOADABLE_WATERFALL_02:
            return getAdjustableBannerPreloadableWaterfall02AdSelector(taskExecutorService, config);
        case INTERSTITIAL_PRELOADABLE_WATERFALL_02:
            return getInterstitialPreloadableWaterfall02AdSelector(taskExecutorService, config);
        case TTFTV_INTERSTITIAL_PRELOADABLE_WATERFALL_02:
            return getTtftvInterstitialPreloadableWaterfall02AdSelector(taskExecutorService, config);
        case REWARDED_VIDEO_PRELOADABLE_WATERFALL_02:
            return getRewardedPreloadableWaterfall02AdSelector(taskExecutorService, config);
        case NATIVE_PRELOADABLE_WATERFALL_02:
            return getNativePreloadableWaterfall02AdSelector(taskExecutorService, config);
        case SPLASH_PRELOADABLE_WATERFALL_02:
            return getSplashPreloadableWaterfall02AdSelector(taskExecutorService, config);
        case TTFTV_MREC_PRELOADABLE_WATERFALL_02:
            return getMrecPreloadableWaterfall02AdSelector(taskExecutorService, config);

        // Preloadable 03 kinds take both the waterfall pause and the adapter extended load
        // timeout; nine formats, with no adjustable banner case, so such a constant would reach
        // the default branch.
        case BANNER_PRELOADABLE_WATERFALL_03:
            return getBannerPreloadableWaterfall03AdSelector(taskExecutorService, config);
        case TTFTV_BANNER_PRELOADABLE_WATERFALL_03:
            return getTtftvBannerPreloadableWaterfall03AdSelector(taskExecutorService, config);
        case TTFTV_INLINE_BANNER_PRELOADABLE_WATERFALL_03:
            return getTtftvInlineBannerPreloadableWaterfall03AdSelector(taskExecutorService, config);
        case INTERSTITIAL_PRELOADABLE_WATERFALL_03:
            return getInterstitialPreloadableWaterfall03AdSelector(taskExecutorService, config);
        case TTFTV_INTERSTITIAL_PRELOADABLE_WATERFALL_03:
            return getTtftvInterstitialPreloadableWaterfall03AdSelector(taskExecutorService, config);
        case REWARDED_VIDEO_PRELOADABLE_WATERFALL_03:
            return getRewardedPreloadableWaterfall03AdSelector(taskExecutorService, config);
        case NATIVE_PRELOADABLE_WATERFALL_03:
            return getNativePreloadableWaterfall03AdSelector(taskExecutorService, config);
        case SPLASH_PRELOADABLE_WATERFALL_03:
            return getSplashPreloadableWaterfall03AdSelector(taskExecutorService, config);
        case TTFTV_MREC_PRELOADABLE_WATERFALL_03:
            return getMrecPreloadableWaterfall03AdSelector(taskExecutorService, config);

        // Hybrid dynamic kinds go through private builders, so unlike the other groups a subclass
        // cannot replace them; seven formats, none for splash, mrec or adjustable banner.
        case BANNER_HYBRID_DYNAMIC_WATERFALL_01:
            return getBannerHybridDynamicWaterfall01AdSelector(taskExecutorService, config);
        case TTFTV_BANNER_HYBRID_DYNAMIC_WATERFALL_01:
            return getTtftvBannerHybridDynamicWaterfall01AdSelector(taskExecutorService, config);
        case TTFTV_INLINE_BANNER_HYBRID_DYNAMIC_WATERFALL_01:
            return getTtftvInlineBannerHybridDynamicWaterfall01AdSelector(taskExecutorService, config);
        case INTERSTITIAL_HYBRID_DYNAMIC_WATERFALL_01:
            return getInterstitialHybridDynamicWaterfall01AdSelector(taskExecutorService, config);
        case TTFTV_INTERSTITIAL_HYBRID_DYNAMIC_WATERFALL_01:
            return getTtftvInterstitialHybridDynamicWaterfall01AdSelector(taskExecutorService, config);
        case REWARDED_HYBRID_DYNAMIC_WATERFALL_01:
            return getRewardedHybridDynamicWaterfall01AdSelector(taskExecutorService, config);
        case NATIVE_HYBRID_DYNAMIC_WATERFALL_01:
            return getNativeHybridDynamicWaterfall01AdSelector(taskExecutorService, config);

        // Hybrid mediation kinds: all ten build the same BaseHybridMediation01AdSelector base and
        // differ only in storage controller, adapter type and reported constant.
        case BANNER_HYBRID_MEDIATION_01:
            return getDefaultBannerHybridMediation01AdSelector(taskExecutorService, config);
        case TTFTV_BANNER_HYBRID_MEDIATION_01:
            return getTtftvBannerHybridMediation01AdSelector(taskExecutorService, config);
        case TTFTV_INLINE_BANNER_HYBRID_MEDIATION_01:
            return getTtftvInlineBannerHybridMediation01AdSelector(taskExecutorService, config);
        case ADJUSTABLE_BANNER_HYBRID_MEDIATION_01:
            return getAdjustableBannerHybridMediation01AdSelector(taskExecutorService, config);
        case TTFTV_MREC_HYBRID_MEDIATION_01:
            return getTtftvMrecHybridMediation01AdSelector(taskExecutorService, config);
        case INTERSTITIAL_HYBRID_MEDIATION_01:
            return getDefaultInterstitialHybridMediation01AdSelector(taskExecutorService, config);
        case TTFTV_INTERSTITIAL_HYBRID_MEDIATION_01:
            return getTtftvInterstitialHybridMediation01AdSelector(taskExecutorService, config);
        case NATIVE_HYBRID_MEDIATION_01:
            return getDefaultNativeHybridMediation01AdSelector(taskExecutorService, config);
        case REWARDED_HYBRID_MEDIATION_01:
            return getDefaultRewardedHybridMediation01AdSelector(taskExecutorService, config);
        case SPLASH_HYBRID_MEDIATION_01:
            return getDefaultSplashHybridMediation01AdSelector(taskExecutorService, config);
        // Reached by any constant with no case above; the message names the constant, and the
        // exception reaches the caller of createInstance unchanged.
        default:
            throw new IllegalStateException(String.format("There is no ad selector class available for %s enum.", adSelectorType.toString()));
        }
    }

    /**
     * Wraps the default banner store in an anonymous BaseHybridMediation01AdSelector subclass
     * whose only override is the reported selector type. The first type argument must equal the
     * store's result type, DefaultBannerAdUnitResult, for the constructor call to compile, and the
     * second fixes the adapter type to BannerAdAdapter.
     */
    public BaseHybridMediation01AdSelector<DefaultBannerAdUnitResult, BannerAdAdapter> getDefaultBannerHybridMediation01AdSelector(TaskExecutorService taskExecutorService,
                                                                                                                                   NavidAdConfig.AdSelectorConfig config) {
        // Read once while building; the int value is passed into the selector, so later changes to
        // the config object do not reach a selector already built.
        int selectorTimeout = config.getSelectorTimeoutSecs();
        // Each selector gets its own RtbSelectorUtil; no instance is shared between selectors or
        // between calls.
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        // As an anonymous inner class created in an instance method, the returned selector also
        // keeps a reference to this factory. Argument order is store, executor, timeout,
        // RtbSelectorUtil, handler.
        return new BaseHybridMediation01AdSelector<DefaultBannerAdUnitResult, BannerAdAdapter>(defaultBannerRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil, rtbNotificationHandler) {
            @Override
            public AdSelectors getAdSelectorType() {
                // This is the constant createInstance switched on to reach this builder, so the
                // selector reports the kind it was created for.
                return AdSelectors.BANNER_HYBRID_MEDIATION_01;
            }
        };
    }

    /**
     * Same shape as the default banner mediation builder, over the ttftv banner store; ttftv
     * banner results still pair with the generic BannerAdAdapter.
     */
    public BaseHybridMediation01AdSelector<TtftvBannerAdUnitResult, BannerAdAdapter> getTtftvBannerHybridMediation01AdSelector(TaskExecutorService taskExecutorService,
                                                                                                                               NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new BaseHybridMediation01AdSelector<TtftvBannerAdUnitResult, BannerAdAdapter>(ttftvBannerRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil, rtbNotificationHandler) {
            @Override
            public AdSelectors getAdSelectorType() {
                return AdSelectors.TTFTV_BANNER_HYBRID_MEDIATION_01;
            }
        };
    }

    /**
     * Inline ttftv banners also pair with BannerAdAdapter; only the store and the reported
     * constant change from the other banner mediation builders.
     */
    public BaseHybridMediation01AdSelector<TtftvInlineBannerAdUnitResult, BannerAdAdapter> getTtftvInlineBannerHybridMediation01AdSelector(TaskExecutorService taskExecutorService,
                                                                                                                                         NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new BaseHybridMediation01AdSelector<TtftvInlineBannerAdUnitResult, BannerAdAdapter>(ttftvInlineBannerRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil,
                rtbNotificationHandler) {
            @Override
            public AdSelectors getAdSelectorType() {
                return AdSelectors.TTFTV_INLINE_BANNER_HYBRID_MEDIATION_01;
            }
        };
    }

    /**
     * Adjustable banners share the BannerAdAdapter type too; this builder and the preloadable 02
     * adjustable builder are the only ones that read the adjustable store.
     */
    public BaseHybridMediation01AdSelector<AdjustableBannerAdUnitResult, BannerAdAdapter> getAdjustableBannerHybridMediation01AdSelector(TaskExecutorService taskExecutorService,
                                                                                                                                           NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new BaseHybridMediation01AdSelector<AdjustableBannerAdUnitResult, BannerAdAdapter>(adjustableBannerRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil,
                rtbNotificationHandler) {
            @Override
            public AdSelectors getAdSelectorType() {
                return AdSelectors.ADJUSTABLE_BANNER_HYBRID_MEDIATION_01;
            }
        };
    }

    /**
     * The only hybrid mediation builder typed on MrecAdAdapter, and the only mediation builder
     * over the ttftv mrec store.
     */
    public BaseHybridMediation01AdSelector<TtftvMrecAdUnitResult, MrecAdAdapter> getTtftvMrecHybridMediation01AdSelector(TaskExecutorService taskExecutorService,
                                                                                                                         NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new BaseHybridMediation01AdSelector<TtftvMrecAdUnitResult, MrecAdAdapter>(ttftvMrecRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil,
                rtbNotificationHandler) {
            @Override
            public AdSelectors getAdSelectorType() {
                return AdSelectors.TTFTV_MREC_HYBRID_MEDIATION_01;
            }
        };
    }

    /**
     * Default interstitial results pair with InterstitialAdAdapter; the default interstitial store
     * used here is also handed to five other interstitial selector kinds.
     */
    public BaseHybridMediation01AdSelector<DefaultInterstitialAdUnitResult, InterstitialAdAdapter> getDefaultInterstitialHybridMediation01AdSelector(TaskExecutorService taskExecutorService,
                                                                                                                                                         NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new BaseHybridMediation01AdSelector<DefaultInterstitialAdUnitResult, InterstitialAdAdapter>(defaultInterstitialRtbAdStorageController, taskExecutorService, selectorTimeout,
                rtbSelectorUtil, rtbNotificationHandler) {
            @Override
            public AdSelectors getAdSelectorType() {
                return AdSelectors.INTERSTITIAL_HYBRID_MEDIATION_01;
            }
        };
    }

    /**
     * Ttftv interstitial results also pair with InterstitialAdAdapter, over the ttftv interstitial
     * store shared with four other kinds.
     */
    public BaseHybridMediation01AdSelector<TtftvInterstitialAdUnitResult, InterstitialAdAdapter> getTtftvInterstitialHybridMediation01AdSelector(TaskExecutorService taskExecutorService,
                                                                                                                                                     NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new BaseHybridMediation01AdSelector<TtftvInterstitialAdUnitResult, InterstitialAdAdapter>(ttftvInterstitialRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil,
                rtbNotificationHandler) {
            @Override
            public AdSelectors getAdSelectorType() {
                return AdSelectors.TTFTV_INTERSTITIAL_HYBRID_MEDIATION_01;
            }
        };
    }

    /**
     * Native results pair with NativeAdAdapter over the default native store, which the
     * header-bidding, preloadable and hybrid dynamic native kinds share.
     */
    public BaseHybridMediation01AdSelector<DefaultNativeAdUnitResult, NativeAdAdapter> getDefaultNativeHybridMediation01AdSelector(TaskExecutorService taskExecutorService,
                                                                                                                                   NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new BaseHybridMediation01AdSelector<DefaultNativeAdUnitResult, NativeAdAdapter>(defaultNativeRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil,
                rtbNotificationHandler) {
            @Override
            public AdSelectors getAdSelectorType() {
                return AdSelectors.NATIVE_HYBRID_MEDIATION_01;
            }
        };
    }

    /**
     * Rewarded results pair with RewardedAdAdapter over the default rewarded store, shared with
     * five other rewarded kinds.
     */
    public BaseHybridMediation01AdSelector<DefaultRewardedAdUnitResult, RewardedAdAdapter> getDefaultRewardedHybridMediation01AdSelector(TaskExecutorService taskExecutorService,
                                                                                                                                         NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new BaseHybridMediation01AdSelector<DefaultRewardedAdUnitResult, RewardedAdAdapter>(defaultRewardedRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil,
                rtbNotificationHandler) {
            @Override
            public AdSelectors getAdSelectorType() {
                return AdSelectors.REWARDED_HYBRID_MEDIATION_01;
            }
        };
    }

    /**
     * Splash results pair with SplashAdAdapter; this store is reachable from here and from the
     * three splash preloadable kinds.
     */
    public BaseHybridMediation01AdSelector<DefaultSplashAdUnitResult, SplashAdAdapter> getDefaultSplashHybridMediation01AdSelector(TaskExecutorService taskExecutorService,
                                                                                                                                     NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new BaseHybridMediation01AdSelector<DefaultSplashAdUnitResult, SplashAdAdapter>(defaultSplashRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil,
                rtbNotificationHandler) {
            @Override
            public AdSelectors getAdSelectorType() {
                return AdSelectors.SPLASH_HYBRID_MEDIATION_01;
            }
        };
    }

    /**
     * Plain waterfall builder: the selector receives only the executor and timeout, so it reads no
     * storage controller and is built the same way after the no-argument constructor.
     */
    public DefaultBannerWaterfallAdSelector getDefaultBannerWaterfallAdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        return new DefaultBannerWaterfallAdSelector(taskExecutorService, selectorTimeout);
    }

    /**
     * Same two-argument shape for ttftv banners; no store or handler is involved.
     */
    public TtftvBannerWaterfallAdSelector getTtftvBannerWaterfallAdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        return new TtftvBannerWaterfallAdSelector(taskExecutorService, selectorTimeout);
    }

    /**
     * Plain adjustable banner waterfall; unlike the adjustable preloadable 02 and mediation kinds,
     * it gets no adjustable store.
     */
    public AdjustableBannerWaterfallAdSelector getAdjustableBannerWaterfallAdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        return new AdjustableBannerWaterfallAdSelector(taskExecutorService, selectorTimeout);
    }

    /**
     * Plain ttftv inline banner waterfall with executor and timeout only.
     */
    public TtftvInlineBannerWaterfallAdSelector getTtftvInlineBannerWaterfallAdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        return new TtftvInlineBannerWaterfallAdSelector(taskExecutorService, selectorTimeout);
    }

    /**
     * Declared protected, like the other non-banner plain waterfall builders, so a subclass can
     * override it and createInstance will dispatch to the override.
     */
    protected DefaultInterstitialWaterfallAdSelector getDefaultInterstitialWaterfallAdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        return new DefaultInterstitialWaterfallAdSelector(taskExecutorService, selectorTimeout);
    }

    /**
     * Plain ttftv interstitial waterfall, executor and timeout only; overridable by a subclass.
     */
    protected TtftvInterstitialWaterfallAdSelector getTtftvInterstitialWaterfallAdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        return new TtftvInterstitialWaterfallAdSelector(taskExecutorService, selectorTimeout);
    }

    /**
     * Plain rewarded waterfall, executor and timeout only; overridable by a subclass.
     */
    protected DefaultRewardedWaterfallAdSelector getDefaultRewardedWaterfallAdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        return new DefaultRewardedWaterfallAdSelector(taskExecutorService, selectorTimeout);

    }

    /**
     * Header-bidding builder: a new RtbSelectorUtil, the default banner store and the shared
     * handler are passed along with the executor and timeout, in the order store, executor,
     * timeout, util, handler.
     */
    public DefaultBannerHbWaterfallAdSelector getHbBannerWaterfallAdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new DefaultBannerHbWaterfallAdSelector(defaultBannerRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Same header-bidding shape over the ttftv banner store.
     */
    public TtftvBannerHbWaterfallAdSelector getTtftvHbBannerWaterfallAdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new TtftvBannerHbWaterfallAdSelector(ttftvBannerRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Same header-bidding shape over the ttftv inline banner store.
     */
    public TtftvInlineBannerHbWaterfallAdSelector getTtftvInlineHbBannerWaterfallAdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new TtftvInlineBannerHbWaterfallAdSelector(ttftvInlineBannerRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Same header-bidding shape over the default interstitial store.
     */
    public DefaultInterstitialHbWaterfallAdSelector getHbInterstitialWaterfallAdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new DefaultInterstitialHbWaterfallAdSelector(defaultInterstitialRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Same header-bidding shape over the ttftv interstitial store.
     */
    public TtftvInterstitialHbWaterfallAdSelector getTtftvHbInterstitialWaterfallAdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new TtftvInterstitialHbWaterfallAdSelector(ttftvInterstitialRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Reached from REWARDED_VIDEO_HEADERBIDDING; same header-bidding shape over the default
     * rewarded store.
     */
    public DefaultRewardedHbWaterfallAdSelector getHbRewardedWaterfallAdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new DefaultRewardedHbWaterfallAdSelector(defaultRewardedRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Reached from NATIVE_HEADERBIDDING; same header-bidding shape over the default native store.
     */
    public DefaultNativeHbWaterfallAdSelector getHbNativeWaterfallAdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new DefaultNativeHbWaterfallAdSelector(defaultNativeRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Preloadable 01 builder; its constructor call has the same argument shape as the
     * header-bidding builders, with no pause or extended timeout.
     */
    public BannerPreloadableWaterfall01AdSelector getBannerPreloadableWaterfall01AdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new BannerPreloadableWaterfall01AdSelector(defaultBannerRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Preloadable 01 interstitial over the default interstitial store.
     */
    public InterstitialPreloadableWaterfall01AdSelector getInterstitialPreloadableWaterfall01AdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new InterstitialPreloadableWaterfall01AdSelector(defaultInterstitialRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Preloadable 01 rewarded over the default rewarded store.
     */
    public RewardedPreloadableWaterfall01AdSelector getRewardedPreloadableWaterfall01AdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new RewardedPreloadableWaterfall01AdSelector(defaultRewardedRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Preloadable 01 native over the default native store.
     */
    public NativePreloadableWaterfall01AdSelector getNativePreloadableWaterfall01AdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new NativePreloadableWaterfall01AdSelector(defaultNativeRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Plain native waterfall, executor and timeout only; protected, so a subclass may override it.
     */
    protected DefaultNativeWaterfallAdSelector getDefaultNativeWaterfallAdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        return new DefaultNativeWaterfallAdSelector(taskExecutorService, selectorTimeout);
    }

    /**
     * Plain splash waterfall, executor and timeout only; protected, so a subclass may override it.
     */
    protected DefaultSplashWaterfallAdSelector getDefaultSplashWaterfallAdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        return new DefaultSplashWaterfallAdSelector(taskExecutorService, selectorTimeout);
    }

    /**
     * Plain ttftv mrec waterfall, executor and timeout only; protected, so a subclass may override
     * it.
     */
    protected TtftvMrecWaterfallAdSelector getTtftvMrecWaterfallAdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        return new TtftvMrecWaterfallAdSelector(taskExecutorService, selectorTimeout);
    }

    /**
     * Preloadable 01 splash over the default splash store; protected, while the other four
     * preloadable 01 builders are public.
     */
    protected SplashPreloadableWaterfall01AdSelector getSplashPreloadableWaterfall01AdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new SplashPreloadableWaterfall01AdSelector(defaultSplashRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Adds the waterfall pause from the config. Timeout and pause are both int seconds passed side
     * by side, timeout first, so a swap in this call would still compile without warning.
     */
    protected BannerPreloadableWaterfall02AdSelector getBannerPreloadableWaterfall02AdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        int waterfallPause = config.getWaterfallPauseSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new BannerPreloadableWaterfall02AdSelector(defaultBannerRtbAdStorageController, taskExecutorService, selectorTimeout, waterfallPause, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Preloadable 02 over the ttftv banner store; same timeout-then-pause order.
     */
    protected TtftvBannerPreloadableWaterfall02AdSelector getTtftvBannerPreloadableWaterfall02AdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        int waterfallPause = config.getWaterfallPauseSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new TtftvBannerPreloadableWaterfall02AdSelector(ttftvBannerRtbAdStorageController, taskExecutorService, selectorTimeout, waterfallPause, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Preloadable 02 adjustable banner; one of only two builders that read the adjustable store.
     */
    protected AdjustableBannerPreloadableWaterfall02AdSelector getAdjustableBannerPreloadableWaterfall02AdSelector(TaskExecutorService taskExecutorService,
                                                                                                                   NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        int waterfallPause = config.getWaterfallPauseSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new AdjustableBannerPreloadableWaterfall02AdSelector(adjustableBannerRtbAdStorageController, taskExecutorService, selectorTimeout, waterfallPause, rtbSelectorUtil,
                rtbNotificationHandler);
    }

    /**
     * Preloadable 02 over the ttftv inline banner store; same timeout-then-pause order.
     */
    protected TtftvInlineBannerPreloadableWaterfall02AdSelector getTtftvInlineBannerPreloadableWaterfall02AdSelector(TaskExecutorService taskExecutorService,
                                                                                                                     NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        int waterfallPause = config.getWaterfallPauseSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new TtftvInlineBannerPreloadableWaterfall02AdSelector(ttftvInlineBannerRtbAdStorageController, taskExecutorService, selectorTimeout, waterfallPause, rtbSelectorUtil,
                rtbNotificationHandler);
    }

    /**
     * Preloadable 02 over the default interstitial store.
     */
    protected InterstitialPreloadableWaterfall02AdSelector getInterstitialPreloadableWaterfall02AdSelector(TaskExecutorService taskExecutorService,
                                                                                                           NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        int waterfallPause = config.getWaterfallPauseSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new InterstitialPreloadableWaterfall02AdSelector(defaultInterstitialRtbAdStorageController, taskExecutorService, selectorTimeout, waterfallPause, rtbSelectorUtil,
                rtbNotificationHandler);
    }

    /**
     * Preloadable 02 over the ttftv interstitial store.
     */
    protected TtftvInterstitialPreloadableWaterfall02AdSelector getTtftvInterstitialPreloadableWaterfall02AdSelector(TaskExecutorService taskExecutorService,
                                                                                                                     NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        int waterfallPause = config.getWaterfallPauseSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new TtftvInterstitialPreloadableWaterfall02AdSelector(ttftvInterstitialRtbAdStorageController, taskExecutorService, selectorTimeout, waterfallPause, rtbSelectorUtil,
                rtbNotificationHandler);
    }

    /**
     * Preloadable 02 over the default rewarded store.
     */
    protected RewardedPreloadableWaterfall02AdSelector getRewardedPreloadableWaterfall02AdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        int waterfallPause = config.getWaterfallPauseSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new RewardedPreloadableWaterfall02AdSelector(defaultRewardedRtbAdStorageController, taskExecutorService, selectorTimeout, waterfallPause, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Preloadable 02 over the default native store.
     */
    protected NativePreloadableWaterfall02AdSelector getNativePreloadableWaterfall02AdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        int waterfallPause = config.getWaterfallPauseSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new NativePreloadableWaterfall02AdSelector(defaultNativeRtbAdStorageController, taskExecutorService, selectorTimeout, waterfallPause, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Preloadable 02 over the default splash store.
     */
    protected SplashPreloadableWaterfall02AdSelector getSplashPreloadableWaterfall02AdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        int waterfallPause = config.getWaterfallPauseSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new SplashPreloadableWaterfall02AdSelector(defaultSplashRtbAdStorageController, taskExecutorService, selectorTimeout, waterfallPause, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Reached from TTFTV_MREC_PRELOADABLE_WATERFALL_02 and builds over the ttftv mrec store,
     * although the method name omits the Ttftv part.
     */
    protected TtftvMrecPreloadableWaterfall02AdSelector getMrecPreloadableWaterfall02AdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        int waterfallPause = config.getWaterfallPauseSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new TtftvMrecPreloadableWaterfall02AdSelector(ttftvMrecRtbAdStorageController, taskExecutorService, selectorTimeout, waterfallPause, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Adds a third int, the adapter extended load timeout, after the pause. With three adjacent
     * ints, order slips compile silently. Example: a config with selector timeout 10, pause 2 and
     * extended timeout 5 sends 10, 2, 5 to the selector in that order.
     */
    protected DefaultBannerPreloadableWaterfall03AdSelector getBannerPreloadableWaterfall03AdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        int waterfallPause = config.getWaterfallPauseSecs();
        int adapterExtendedTimeout = config.getAdapterExtendedLoadTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new DefaultBannerPreloadableWaterfall03AdSelector(defaultBannerRtbAdStorageController, taskExecutorService, selectorTimeout, waterfallPause, adapterExtendedTimeout, rtbSelectorUtil,
                rtbNotificationHandler);
    }

    /**
     * Preloadable 03 over the ttftv banner store, same three-int order.
     */
    protected TtftvBannerPreloadableWaterfall03AdSelector getTtftvBannerPreloadableWaterfall03AdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        int waterfallPause = config.getWaterfallPauseSecs();
        int adapterExtendedTimeout = config.getAdapterExtendedLoadTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new TtftvBannerPreloadableWaterfall03AdSelector(ttftvBannerRtbAdStorageController, taskExecutorService, selectorTimeout, waterfallPause, adapterExtendedTimeout, rtbSelectorUtil,
                rtbNotificationHandler);
    }

    /**
     * Preloadable 03 over the ttftv inline banner store, same three-int order.
     */
    protected TtftvInlineBannerPreloadableWaterfall03AdSelector getTtftvInlineBannerPreloadableWaterfall03AdSelector(TaskExecutorService taskExecutorService,
                                                                                                                     NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        int waterfallPause = config.getWaterfallPauseSecs();
        int adapterExtendedTimeout = config.getAdapterExtendedLoadTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new TtftvInlineBannerPreloadableWaterfall03AdSelector(ttftvInlineBannerRtbAdStorageController, taskExecutorService, selectorTimeout, waterfallPause, adapterExtendedTimeout,
                rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Preloadable 03 over the default interstitial store.
     */
    protected DefaultInterstitialPreloadableWaterfall03AdSelector getInterstitialPreloadableWaterfall03AdSelector(TaskExecutorService taskExecutorService,
                                                                                                                   NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        int waterfallPause = config.getWaterfallPauseSecs();
        int adapterExtendedTimeout = config.getAdapterExtendedLoadTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new DefaultInterstitialPreloadableWaterfall03AdSelector(defaultInterstitialRtbAdStorageController, taskExecutorService, selectorTimeout, waterfallPause, adapterExtendedTimeout,
                rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Preloadable 03 over the ttftv interstitial store.
     */
    protected TtftvInterstitialPreloadableWaterfall03AdSelector getTtftvInterstitialPreloadableWaterfall03AdSelector(TaskExecutorService taskExecutorService,
                                                                                                                     NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        int waterfallPause = config.getWaterfallPauseSecs();
        int adapterExtendedTimeout = config.getAdapterExtendedLoadTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new TtftvInterstitialPreloadableWaterfall03AdSelector(ttftvInterstitialRtbAdStorageController, taskExecutorService, selectorTimeout, waterfallPause, adapterExtendedTimeout,
                rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Preloadable 03 over the default rewarded store.
     */
    protected DefaultRewardedPreloadableWaterfall03AdSelector getRewardedPreloadableWaterfall03AdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        int waterfallPause = config.getWaterfallPauseSecs();
        int adapterExtendedTimeout = config.getAdapterExtendedLoadTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new DefaultRewardedPreloadableWaterfall03AdSelector(defaultRewardedRtbAdStorageController, taskExecutorService, selectorTimeout, waterfallPause, adapterExtendedTimeout, rtbSelectorUtil,
                rtbNotificationHandler);
    }

    /**
     * Preloadable 03 over the default native store.
     */
    protected DefaultNativePreloadableWaterfall03AdSelector getNativePreloadableWaterfall03AdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        int waterfallPause = config.getWaterfallPauseSecs();
        int adapterExtendedTimeout = config.getAdapterExtendedLoadTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new DefaultNativePreloadableWaterfall03AdSelector(defaultNativeRtbAdStorageController, taskExecutorService, selectorTimeout, waterfallPause, adapterExtendedTimeout, rtbSelectorUtil,
                rtbNotificationHandler);
    }

    /**
     * Preloadable 03 over the default splash store.
     */
    protected DefaultSplashPreloadableWaterfall03AdSelector getSplashPreloadableWaterfall03AdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        int waterfallPause = config.getWaterfallPauseSecs();
        int adapterExtendedTimeout = config.getAdapterExtendedLoadTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new DefaultSplashPreloadableWaterfall03AdSelector(defaultSplashRtbAdStorageController, taskExecutorService, selectorTimeout, waterfallPause, adapterExtendedTimeout, rtbSelectorUtil,
                rtbNotificationHandler);
    }

    /**
     * Reached from TTFTV_MREC_PRELOADABLE_WATERFALL_03; builds over the ttftv mrec store despite
     * the shorter method name.
     */
    protected TtftvMrecPreloadableWaterfall03AdSelector getMrecPreloadableWaterfall03AdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        int waterfallPause = config.getWaterfallPauseSecs();
        int adapterExtendedTimeout = config.getAdapterExtendedLoadTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new TtftvMrecPreloadableWaterfall03AdSelector(ttftvMrecRtbAdStorageController, taskExecutorService, selectorTimeout, waterfallPause, adapterExtendedTimeout, rtbSelectorUtil,
                rtbNotificationHandler);
    }

    /**
     * Private, like every hybrid dynamic builder, so a subclass cannot override it; the argument
     * shape matches the header-bidding builders.
     */
    private BannerHybridDynamicWaterfall01AdSelector getBannerHybridDynamicWaterfall01AdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new BannerHybridDynamicWaterfall01AdSelector(defaultBannerRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Hybrid dynamic over the ttftv banner store.
     */
    private TtftvBannerHybridDynamicWaterfall01AdSelector getTtftvBannerHybridDynamicWaterfall01AdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new TtftvBannerHybridDynamicWaterfall01AdSelector(ttftvBannerRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Hybrid dynamic over the ttftv inline banner store.
     */
    private TtftvInlineBannerHybridDynamicWaterfall01AdSelector getTtftvInlineBannerHybridDynamicWaterfall01AdSelector(TaskExecutorService taskExecutorService,
                                                                                                                        NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new TtftvInlineBannerHybridDynamicWaterfall01AdSelector(ttftvInlineBannerRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Declared to return plain AdSelector rather than the concrete class, as are the other
     * non-banner hybrid dynamic builders; createInstance needs only that type.
     */
    private AdSelector getInterstitialHybridDynamicWaterfall01AdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new InterstitialHybridDynamicWaterfall01AdSelector(defaultInterstitialRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Hybrid dynamic over the ttftv interstitial store.
     */
    private AdSelector getTtftvInterstitialHybridDynamicWaterfall01AdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new TtftvInterstitialHybridDynamicWaterfall01AdSelector(ttftvInterstitialRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Hybrid dynamic over the default rewarded store.
     */
    private AdSelector getRewardedHybridDynamicWaterfall01AdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new RewardedHybridDynamicWaterfall01AdSelector(defaultRewardedRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Hybrid dynamic over the default native store.
     */
    private AdSelector getNativeHybridDynamicWaterfall01AdSelector(TaskExecutorService taskExecutorService, NavidAdConfig.AdSelectorConfig config) {
        int selectorTimeout = config.getSelectorTimeoutSecs();
        RtbSelectorUtil rtbSelectorUtil = new RtbSelectorUtil();
        return new NativeHybridDynamicWaterfall01AdSelector(defaultNativeRtbAdStorageController, taskExecutorService, selectorTimeout, rtbSelectorUtil, rtbNotificationHandler);
    }

    /**
     * Finds the AdSelectors constant for a backend id pair and an ad unit type name. It looks up
     * the candidate list under the exact pair, then returns the first entry whose backend selector
     * id equals beSelectorId ignoring case and whose ad unit type system name equals
     * adUnitTypeName ignoring case; when none matches it throws IllegalStateException.
     */
    public static AdSelectors convertFromBeToType(String beSelectorId, String beTypeId, String adUnitTypeName) {
        // Looked up by name on every call; it is used only to log the chosen constant.
        Logger LOG = LoggerFactory.getLogger("navidad");
        // Entries are checked in list order, so when two entries would both match, the earlier one
        // wins.
        for (AdSelectors adSelectors : selectorIdBeTypeIdIndex.get(new Pair<>(beSelectorId, beTypeId))) {
            // A null entry stops the search at once with this exception, even if a later entry in
            // the list would have matched.
            if (adSelectors == null) {
                throw new IllegalStateException(String.format("No adSelector registered for BE ids [beSeletorId: %s, beTypeId: %s]", beSelectorId, beTypeId));
            }
            // Both comparisons ignore case. adUnitTypeName is the receiver of the second
            // comparison, so a null value throws NullPointerException on the first non-null entry.
            // Example: with entries whose ad unit system names are s1 and s2 and an adUnitTypeName
            // of S2, the first entry fails and the second is returned.
            if (adSelectors.getBeSelectorId().equalsIgnoreCase(beSelectorId) && adUnitTypeName.equalsIgnoreCase(adSelectors.getAdUnitType().getSystemName())) {
                // Logged at warn level on every successful conversion, not only on unusual ones.
                LOG.warn("Returning selector: {} ",adSelectors);
                return adSelectors;
            }
        }
        // Reached when no entry passes both checks, including an empty list; the message names
        // only the two backend ids, not the ad unit type name that was also compared.
        throw new IllegalStateException(String.format("No adSelector registered for BE ids [beSeletorId: %s, beTypeId: %s]", beSelectorId, beTypeId));

    }
}
