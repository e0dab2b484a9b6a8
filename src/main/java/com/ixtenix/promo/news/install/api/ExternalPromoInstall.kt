/*
 * Builds a new Dagger component on every call and returns its PromoInstall, which is null when the
 * loader supplies no implementation.
 */
package com.ixtenix.promo.news.install.api

import android.content.Context
import com.ixtenix.promo.news.install.api.di.DaggerPromoInstallComponent
import kotlin.jvm.JvmStatic

public object ExternalPromoInstall {

    @JvmStatic
    public fun getInstance(context: Context): PromoInstall? {
        return DaggerPromoInstallComponent.factory().create(context).promoInstall
    }
}
