package com.ixtenix.inventory.api.o7;

import com.ixtenix.inventory.api.o7.legislation.AgeGateState;
import com.ixtenix.inventory.api.o7.legislation.JurisdictionZones;
import com.ixtenix.inventory.api.o7.legislation.LegislationUserData;
import com.ixtenix.inventory.api.o7.legislation.VendorInfo;

/**
 * The user's legal standing for ads, per ad network where it differs.
 */
public interface LegislationService {

    LegislationUserData getLegislationUserData(String adNetwork);

    boolean isUserDataVerified(String adNetwork);

    AgeGateState getAgeGateState();

    JurisdictionZones getJurisdiction();

    /**
     * Says whether this network may use interest-based ads, and gives the consent parameters for
     * its SDK.
     */
    VendorInfo getVendorInfo(String adNetwork);
}
