/*
 * Maps inventory interfaces to their implementations, with every binding scoped by ModuleScope so
 * one instance exists per component. The default interstitial and the rewarded implementations are
 * looked up at runtime through Loader and may be null, while the TtfTv interstitial is a fixed
 * binding. The DefaultInventory and TtfTvInventory qualifiers keep the two Banner bindings and the
 * two Interstitial bindings apart. The interstitial and rewarded objects meet in the full-screen
 * set, which is built only when O7Ads is present.
 */
package com.ixtenix.felis.inventory.di

import com.ixtenix.felis.base.loader.Loader
import com.ixtenix.felis.core.di.annotation.ModuleScope
import com.ixtenix.felis.inventory.FullScreenInventoryInternal
import com.ixtenix.felis.inventory.IbaRejectionReasonMapper
import com.ixtenix.felis.inventory.Inventory
import com.ixtenix.felis.inventory.InventoryImpl
import com.ixtenix.felis.inventory.TalkingTomAndFriendsTvImpl
import com.ixtenix.felis.inventory.banner.AdjustableBanner
import com.ixtenix.felis.inventory.banner.AdjustableBannerImpl
import com.ixtenix.felis.inventory.banner.Banner
import com.ixtenix.felis.inventory.banner.BannerImpl
import com.ixtenix.felis.inventory.banner.TtfTvBannerImpl
import com.ixtenix.felis.inventory.interstitial.Interstitial
import com.ixtenix.felis.inventory.interstitial.TtfTvInterstitial
import com.ixtenix.felis.inventory.mrec.MediumRectangle
import com.ixtenix.felis.inventory.mrec.MediumRectangleImpl
import com.ixtenix.felis.inventory.nat.NativeInventory
import com.ixtenix.felis.inventory.nat.NativeInventoryImpl
import com.ixtenix.felis.inventory.rewarded.Rewarded
import com.ixtenix.inventory.api.O7Ads
import dagger.Binds
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic

@Module
abstract class InventoryModule {

    /**
     * Provides methods live in the companion with JvmStatic so this abstract module can mix them
     * with Binds methods.
     */
    companion object {

        /**
         * The result is nullable, so a missing implementation is tolerated here and only rejected
         * when the full-screen set needs it.
         */
        @ModuleScope
        @DefaultInventory
        @Provides
        @JvmStatic
        fun provideDefaultInterstitial(
            loader: Loader
        ): Interstitial? = loader.loadImplementation(Interstitial::class.java)

        @ModuleScope
        @Provides
        @JvmStatic
        fun provideRewarded(
            loader: Loader
        ): Rewarded? = loader.loadImplementation(Rewarded::class.java)

        /**
         * With o7Ads null the result is empty whatever the other arguments are. With o7Ads present
         * all three must cast, so a null rewarded, for example, throws and aborts graph creation.
         */
        @ModuleScope
        @Provides
        @JvmStatic
        fun provideFullScreenInventoryInternalSet(
            @DefaultInventory interstitial: Interstitial?,
            @TtfTvInventory ttfTvInterstitial: Interstitial,
            rewarded: Rewarded?,
            o7Ads: O7Ads?
        ): Set<@JvmSuppressWildcards FullScreenInventoryInternal> {
            // A missing or unsuitable implementation surfaces as a failed cast
            if (o7Ads != null) {
                try {
                    // setOf keeps one entry per equal element, so the set holds at most three
                    // items.
                    return setOf(
                        interstitial as FullScreenInventoryInternal,
                        ttfTvInterstitial as FullScreenInventoryInternal,
                        rewarded as FullScreenInventoryInternal
                    )
                } catch (throwable: Throwable) {
                    throw RuntimeException("Missing Full Screen Inventory implementation module!")
                }
            }

            return emptySet()
        }

        @ModuleScope
        @Provides
        @JvmStatic
        fun providerIbaRejectionReasonMapper(): IbaRejectionReasonMapper = IbaRejectionReasonMapper()
    }

    /**
     * InventoryImpl must itself be obtainable from this graph for this binding to resolve.
     */
    @ModuleScope
    @Binds
    internal abstract fun provideInventory(inventory: InventoryImpl): Inventory

    /**
     * Banner
     */
    @ModuleScope
    @DefaultInventory
    @Binds
    internal abstract fun provideDefaultBanner(banner: BannerImpl): Banner

    /**
     * TtfTv banner and interstitial
     */
    @ModuleScope
    @TtfTvInventory
    @Binds
    internal abstract fun provideTtfTvBanner(banner: TtfTvBannerImpl): Banner

    /**
     * This is a non-null binding, unlike the Loader-based default, and the full-screen set
     * provider receives it through TtfTvInventory.
     */
    @ModuleScope
    @TtfTvInventory
    @Binds
    internal abstract fun provideTtfTvInterstitial(interstitial: TtfTvInterstitial): Interstitial

    /**
     * TalkingTomAndFriendsTv
     */
    @ModuleScope
    @Binds
    internal abstract fun provideTalkingTomAndFriendsTv(talkingTomAndFriendsTv: TalkingTomAndFriendsTvImpl): Inventory.TalkingTomAndFriendsTv

    /**
     * MediumRectangle
     */
    @ModuleScope
    @Binds
    internal abstract fun provideMediumRectangle(mediumRectangle: MediumRectangleImpl): MediumRectangle

    /**
     * Native
     */
    @ModuleScope
    @Binds
    internal abstract fun provideNative(nativeInventory: NativeInventoryImpl): NativeInventory

    /**
     * AdjustableBanner
     */
    @ModuleScope
    @Binds
    internal abstract fun provideAdjustableBanner(banner: AdjustableBannerImpl): AdjustableBanner

}
