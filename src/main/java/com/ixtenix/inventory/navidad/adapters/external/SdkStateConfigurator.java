/*
 * Keeps one process-wide record of each network's IBA status. The status is decided once, from the
 * vendor info and the placement type, and read back by the external adapters' filter contexts.
 */
package com.ixtenix.inventory.navidad.adapters.external;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.AdapterIbaStatus;

import java.util.HashMap;
import java.util.Map;

public class SdkStateConfigurator {

    /**
     * Created lazily by the first getInstance call; later calls return that instance and ignore
     * the AppServices they pass.
     */
    private static SdkStateConfigurator instance;

    private Map<String, AdapterIbaStatus> staticSdkIbaStatus;
    private AppServices appServices;

    private SdkStateConfigurator(AppServices appServices) {
        this.appServices = appServices;
        staticSdkIbaStatus = new HashMap<>();
    }

    public static SdkStateConfigurator getInstance(AppServices appServices) {
        if(instance == null) {
            instance = new SdkStateConfigurator(appServices);
        }
        return instance;
    }

    public void setIba(String networkName, boolean isIbaPlacement) {
        // The first call decides: true only if the vendor allows IBA and the placement is IBA. For
        // example, setIba(n, false) then setIba(n, true) leaves IBA_SET_TO_FALSE.
        if (!staticSdkIbaStatus.containsKey(networkName)) {
            staticSdkIbaStatus.put(networkName, AdapterIbaStatus.IBA_NOT_SET);
        }
        if (staticSdkIbaStatus.get(networkName) == AdapterIbaStatus.IBA_NOT_SET) {
            if (appServices.getLegislationService().getVendorInfo(networkName).isIbaAllowed() && isIbaPlacement) {
                staticSdkIbaStatus.put(networkName, AdapterIbaStatus.IBA_SET_TO_TRUE);
            } else {
                staticSdkIbaStatus.put(networkName, AdapterIbaStatus.IBA_SET_TO_FALSE);
            }
        }
    }

    public AdapterIbaStatus getAdapterIbaStatus(String networkName) {
        return staticSdkIbaStatus.get(networkName);
    }

    /**
     * A network never passed to setIba gives false, because get returns null.
     */
    public boolean isIbaAllowed(String networkName) {
        return AdapterIbaStatus.IBA_SET_TO_TRUE.equals(staticSdkIbaStatus.get(networkName));
    }

}
