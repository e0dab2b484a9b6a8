/*
 * Base for the Vungle factories that fixes the implementation id to "DEFAULT" and the SDK id to
 * "Vungle", and marks the integration static.
 */
package com.ixtenix.inventory.navidad.adapters.vungle;

import com.ixtenix.inventory.api.adapter.AdProviderProxyFactory;

abstract class VungleFactory implements AdProviderProxyFactory {
    @Override
    public String getImplementationId() {
        return "DEFAULT";
    }

    @Override
    public boolean isStaticIntegration() {
        return true;
    }

    @Override
    public String getSdkId() {
        return "Vungle";
    }
}
