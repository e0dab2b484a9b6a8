/*
 * Per-store push contract, loaded as a Loadable, covering registration, token refresh and whether
 * push is allowed.
 */
package com.ixtenix.funnetworks.push

import android.content.Context

import com.ixtenix.felis.base.loader.Loadable

interface StorePushHandler : Loadable {

  fun register(context: Context)

  fun unregister(context: Context)

  fun checkToken(context: Context)

  fun allowPush(context: Context): Boolean
}
