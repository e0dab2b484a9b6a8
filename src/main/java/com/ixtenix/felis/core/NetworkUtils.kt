/*
 * Groups four networking collaborators behind one interface, so callers reach them through
 * FelisCore.networkUtils instead of through the dependency component.
 */
package com.ixtenix.felis.core

import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscovery
import com.ixtenix.felis.core.networking.signature.SignatureProvider

interface NetworkUtils {
    val signatureProvider: SignatureProvider

    val serviceDiscovery: ServiceDiscovery

    val commonQueryParamsProvider: CommonQueryParamsProvider

    val connectivityObserver: ConnectivityObserver
}
