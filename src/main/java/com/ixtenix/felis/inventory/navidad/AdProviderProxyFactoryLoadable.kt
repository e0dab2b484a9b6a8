/*
 * Combines the SDK proxy factory contract with the app's Loadable lifecycle.
 */
package com.ixtenix.felis.inventory.navidad

import com.ixtenix.felis.base.loader.Loadable
import com.ixtenix.inventory.api.adapter.AdProviderProxyFactory

interface AdProviderProxyFactoryLoadable : AdProviderProxyFactory, Loadable
