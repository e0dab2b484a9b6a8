package com.ixtenix.felis.base.loader

import android.content.Context

/**
 * Implemented by classes that the Loader can load.
 */

interface Loadable {

    /**
     * Called once after loading, before any other member is used.
     */
    fun load(context : Context)
}
