/*
 * Implements NetworkUtils by keeping the four constructor-injected collaborators and returning
 * them unchanged from the overridden properties. Being internal, it is visible to outside code
 * only as NetworkUtils.
 */
package com.ixtenix.felis.core

import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscovery
import com.ixtenix.felis.core.networking.signature.SignatureProvider

import javax.inject.Inject

internal class NetworkUtilsImpl @Inject constructor(
    override val signatureProvider: SignatureProvider,
    override val serviceDiscovery: ServiceDiscovery,
    override val commonQueryParamsProvider: CommonQueryParamsProvider,
    override val connectivityObserver: ConnectivityObserver
) : NetworkUtils
