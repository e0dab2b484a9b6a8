/*
 * Applies the personalised-ads consent setting to the MBridge SDK and records the resulting IBA
 * status in one lazily created shared instance.
 */
package com.ixtenix.inventory.navidad.adapters.mobvista;

import android.app.Activity;

import com.mbridge.msdk.MBridgeSDK;
import com.ixtenix.inventory.api.o7.legislation.JurisdictionZones;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.AdapterIbaStatus;

public class MobvistaIbaConfigurator {
    private static MobvistaIbaConfigurator instance;

    private AdapterIbaStatus ibaStatus;

    private MobvistaIbaConfigurator() {
        // Stays IBA_NOT_SET until setIba runs with iba true.
        ibaStatus = AdapterIbaStatus.IBA_NOT_SET;
    }

    /**
     * Created on the first call and returned on every call after that.
     */
    public static MobvistaIbaConfigurator getInstance() {
        if (instance == null) {
            instance = new MobvistaIbaConfigurator();
        }
        return instance;
    }

    void setIba(MBridgeSDK mbridgeSDK, Activity activity, AppServices appServices, boolean iba, String adProviderId) {
        JurisdictionZones currentJurisdiction = appServices.getLegislationService().getJurisdiction();

        // With IBA off, GDPR users get the data flag set to 0, and the stored status is left
        // unchanged.
        if (!iba) {
            if (currentJurisdiction.equals(JurisdictionZones.GDPR)) {
                mbridgeSDK.setUserPrivateInfoType(activity, "authority_general_data", 0);
            }

            return;
        }

        // With IBA on, the vendor consent for this provider decides the flag: allowed gives 1,
        // otherwise 0.
        boolean ibaAllowed = appServices.getLegislationService().getVendorInfo(adProviderId).isIbaAllowed();
        int personalizedStatus = ibaAllowed ? 1 : 0;

        if (currentJurisdiction.equals(JurisdictionZones.GDPR)) {
            mbridgeSDK.setUserPrivateInfoType(activity, "authority_general_data", personalizedStatus);
        }

        // The status is recorded in every jurisdiction, even where the SDK call is skipped; for
        // example, iba true, non-GDPR and allowed gives IBA_SET_TO_TRUE with no SDK call.
        if (ibaAllowed) {
            ibaStatus = AdapterIbaStatus.IBA_SET_TO_TRUE;
        } else {
            ibaStatus = AdapterIbaStatus.IBA_SET_TO_FALSE;
        }
    }

    public AdapterIbaStatus getIbaStatus() {
        return ibaStatus;
    }
}
