/*
 * Loadable contract that suspends while fetching advertising ID info, possibly null.
 */
package com.ixtenix.felis.advertisingid

import android.content.Context
import com.ixtenix.felis.base.loader.Loadable

interface AdvertisingIdRetriever : Loadable {

    suspend fun retrieveInfo(context: Context): AdvertisingIdInfo?
}
