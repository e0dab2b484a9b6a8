/*
 * Supplies billing and ad placements to the dependency graph. Billing is a fixed singleton object,
 * while the banner, interstitial and medium-rectangle placements are each read from the inventory
 * instance obtained for the injected activity.
 */
package com.ixtenix.felis.videogallery.jw.di

import androidx.fragment.app.FragmentActivity

import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.api.FelisBilling
import com.ixtenix.felis.inventory.FelisInventory
import com.ixtenix.felis.inventory.banner.Banner
import com.ixtenix.felis.inventory.interstitial.Interstitial
import com.ixtenix.felis.inventory.mrec.MediumRectangle

import dagger.Module
import dagger.Provides

@Module
interface AdsModule {

    companion object AdsProviders {

        /**
         * There is no scope annotation, so this provider runs again on every injection of Billing,
         * but it returns the same singleton object each time.
         */
        @Provides
        fun provideBilling(): Billing {
            return FelisBilling
        }

        @Provides
        fun provideBanner(activity: FragmentActivity): Banner {
            return FelisInventory.getInstance(activity).talkingTomAndFriendsTv.banner
        }

        @Provides
        fun provideInterstitial(activity: FragmentActivity): Interstitial {
            return FelisInventory.getInstance(activity).talkingTomAndFriendsTv.interstitial
        }

        @Provides
        fun provideMediumRectangle(activity: FragmentActivity): MediumRectangle {
            return FelisInventory.getInstance(activity).talkingTomAndFriendsTv.mediumRectangle
        }


    }

}
