/*
 * Supplies the identity values shared by AdMob factories: SDK id "AdMob", implementation id
 * "DEFAULT", and a non-static integration flag. Subclasses add the ad type and adapter creation.
 */
package com.ixtenix.inventory.navidad.adapters.admob;

import com.ixtenix.inventory.api.adapter.AdProviderProxyFactory;

abstract class AdmobFactory implements AdProviderProxyFactory {

    @Override
    public String getSdkId() {
        return "AdMob";
    }

    @Override
    public String getImplementationId() {
        return "DEFAULT";
    }

    @Override
    public boolean isStaticIntegration() {
        return false;
    }
}
