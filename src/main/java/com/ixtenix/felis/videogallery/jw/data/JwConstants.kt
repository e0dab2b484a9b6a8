package com.ixtenix.felis.videogallery.jw.data

/**
 * Internal constants for JW.
 */
internal object JwConstants {
    const val SDK_TAG = "jwsdk"

    /**
     * Number of items requested per page.
     */
    const val PAGE_SIZE = 20
}
