/*
 * Joins an OkHttp interceptor and the Loadable contract into one type.
 */
package com.ixtenix.felis.core.networking.interceptor

import com.ixtenix.felis.base.loader.Loadable
import okhttp3.Interceptor

internal interface FelisHttpInterceptor : Interceptor, Loadable
