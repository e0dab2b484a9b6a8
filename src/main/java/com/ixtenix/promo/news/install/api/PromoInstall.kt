package com.ixtenix.promo.news.install.api

import com.ixtenix.felis.base.loader.Loadable

/**
 * Exposes magnet link requests for other apps.
 *
 */
public interface PromoInstall : Loadable {

    /**
     * Requests magnet link of the specified [packageName]. Result will be
     * delivered to [PromoInstallListener].
     * In case of an error, [PromoInstallListener.onError] will be called.
     */
    public fun requestMagnetLink(packageName: String, listener: PromoInstallListener)
}
