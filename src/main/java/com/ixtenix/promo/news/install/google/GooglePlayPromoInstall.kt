package com.ixtenix.promo.news.install.google

import android.content.Context
import com.ixtenix.promo.news.install.api.PromoInstall
import com.ixtenix.promo.news.install.api.PromoInstallListener

/**
 * The PromoInstall the Loader finds: the magnet link of an app is its Google Play details link.
 */
class GooglePlayPromoInstall : PromoInstall {

    override fun load(context: Context) {
    }

    override fun requestMagnetLink(packageName: String, listener: PromoInstallListener) {
        // isBlank covers both empty and whitespace-only names. The listener is told exactly once,
        // by error or by success.
        if (packageName.isBlank()) {
            listener.onError(IllegalArgumentException("No package name"))
            return
        }
        listener.onSuccess(MARKET_URL_PREFIX + packageName)
    }
}

private const val MARKET_URL_PREFIX = "market://details?id="
