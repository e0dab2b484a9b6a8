/*
 * Keeps one process-wide instance that combines the caller's consent flag with the legislation
 * service's vendor ruling.
 */
package com.ixtenix.inventory.navidad.adapters.supersonic;

import com.ixtenix.inventory.api.o7.legislation.VendorInfo;
import com.ixtenix.inventory.navidad.AppServices;

public class SupersonicIbaConfigurator {

    private static SupersonicIbaConfigurator instance;

    private final String adNetwork;

    private SupersonicIbaConfigurator(final String adNetwork) {
        this.adNetwork = adNetwork;
    }

    /**
     * The first call's adNetwork is kept, and later calls return that same instance whatever they
     * pass.
     */
    public static SupersonicIbaConfigurator getInstance(final String adNetwork) {
        if (instance == null) {
            instance = new SupersonicIbaConfigurator(adNetwork);
        }
        return instance;
    }

    /**
     * Returns true only when consent is true and the vendor info looked up for the adNetwork
     * argument allows IBA. The adNetwork field is not used here.
     */
    public boolean isConsent(final boolean consent, final AppServices appServices, final String adNetwork) {
        VendorInfo vendorInfo = appServices.getLegislationService().getVendorInfo(adNetwork);
        return consent && vendorInfo.isIbaAllowed();
    }
}
