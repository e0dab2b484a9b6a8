/*
 * Re-exports the five legacy services held by LegacyDependencies so each can be injected on its
 * own.
 */
package com.ixtenix.felis.core.di.module

import com.ixtenix.felis.legacy.AccountManager
import com.ixtenix.felis.legacy.CountryManager
import com.ixtenix.felis.legacy.DisplayObstructions
import com.ixtenix.felis.legacy.LegacyDependencies
import com.ixtenix.felis.legacy.PaidUserAcquisitionTracker
import com.ixtenix.felis.legacy.PushNotifications
import dagger.Module
import dagger.Provides

/**
 * This module never creates LegacyDependencies; Dagger must obtain it from elsewhere in the graph.
 */
@Module
internal class LegacyModule() {

    /**
     * Each method here reads one property of the injected LegacyDependencies and is unscoped. The
     * property is read again on every injection, so callers get whatever that object holds at that
     * moment.
     */
    @Provides
    fun provideAccountManager(legacyDependencies: LegacyDependencies): AccountManager =
        legacyDependencies.accountManager

    @Provides
    fun provideCountryManager(legacyDependencies: LegacyDependencies): CountryManager =
        legacyDependencies.countryManager

    @Provides
    fun provideDisplayObstructions(legacyDependencies: LegacyDependencies): DisplayObstructions =
        legacyDependencies.displayObstructions

    @Provides
    fun providePaidUserAcquisitionTracker(legacyDependencies: LegacyDependencies): PaidUserAcquisitionTracker =
        legacyDependencies.paidUserAcquisitionTracker

    @Provides
    fun providePushNotifications(legacyDependencies: LegacyDependencies): PushNotifications =
        legacyDependencies.pushNotifications

}
