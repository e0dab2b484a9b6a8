package com.ixtenix.promo.news.install.api

/**
 * Allows client to get result of a magnet link request.
 */
public interface PromoInstallListener {

    /**
     * Returns the requested magnet link.
     */
    public fun onSuccess(result: String)

    /**
     * Returns exception that occurred during magnet link request.
     */
    public fun onError(exception: Throwable)
}
