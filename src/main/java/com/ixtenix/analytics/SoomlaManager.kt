package com.ixtenix.analytics

import android.content.Context
import com.ixtenix.felis.base.loader.Loadable

/**
 * Loader contract for Soomla; whether init actually runs depends on the project's params, not on
 * the caller.
 */
interface SoomlaManager : Loadable {
    /**
     * Initiates Soomla only if project has set it in its params
     */
    fun initSoomlaIfSetInGrid(context: Context, isDebug: Boolean, soomlaTrackingAppId: String)
}
