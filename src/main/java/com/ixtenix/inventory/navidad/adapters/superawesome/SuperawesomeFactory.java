/*
 * Base for the three SuperAwesome factories. It fixes the SDK id, the implementation id and
 * non-static integration, and leaves the ad type and adapter creation to subclasses.
 */
package com.ixtenix.inventory.navidad.adapters.superawesome;

import com.ixtenix.inventory.api.adapter.AdProviderProxyFactory;

abstract class SuperawesomeFactory implements AdProviderProxyFactory {

    @Override
    public String getSdkId() {
        return "SuperAwesome";
    }

    @Override
    public boolean isStaticIntegration() {
        return false;
    }

    @Override
    public String getImplementationId() {
        return "DEFAULT";
    }
}
