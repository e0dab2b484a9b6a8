/*
 * Applies consent and user targeting data to the Fyber SDK for one shared network name. setGdpr
 * changes global SDK consent state. getUserData builds the gender and age configuration from the
 * legislation service's data for that network. Both need an AppServices with a legislation
 * service.
 */
package com.ixtenix.inventory.navidad.adapters.fyber;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveUserConfig;
import com.ixtenix.inventory.api.o7.legislation.JurisdictionZones;
import com.ixtenix.inventory.navidad.AppServices;

public class FyberIbaConfigurator {

    /**
     * Lazily created and shared by all callers. The fields are never reset once set.
     */
    private static FyberIbaConfigurator instance;
    private final String adNetwork;

    private FyberIbaConfigurator(String adNetworkName) {
        this.adNetwork = adNetworkName;
    }

    /**
     * Only the first call's name is kept; later calls get the same instance, whatever name they
     * pass.
     */
    public static FyberIbaConfigurator getInstance(String adNetworkName){

        if(instance == null){
            instance = new FyberIbaConfigurator(adNetworkName);
        }
        return instance;
    }


    /**
     * With no data collection, consent data is cleared; otherwise consent is set only for the GDPR
     * zone, to whether IBA is allowed, and nothing is set in any other case.
     */
    public void setGdpr(AppServices appServices, boolean collectData, String destination) {
        if(!collectData) {
            InneractiveAdManager.clearGdprConsentData();
            return;
        }

        JurisdictionZones jurisdictionZone = appServices.getLegislationService().getJurisdiction();
        // Vendor info is looked up for the destination even when the zone turns out not to be
        // GDPR, in which case the result goes unused.
        boolean ibaAllowed = appServices.getLegislationService().getVendorInfo(destination).isIbaAllowed();

        if (JurisdictionZones.GDPR.equals(jurisdictionZone)) {
            InneractiveAdManager.setGdprConsent(ibaAllowed);
        }
    }

    public InneractiveUserConfig getUserData(AppServices appServices, boolean dataSharingAllowed) {
        // With sharing off, null is returned instead of an empty config.
        if(!dataSharingAllowed) return null;

        InneractiveUserConfig userConfig = new InneractiveUserConfig();

        //gender
        InneractiveUserConfig.Gender gender = getGender(appServices);
        // A gender or age that is missing is left unset rather than given a default.
        if(gender != null) userConfig.setGender(gender);

        //age
        Integer age = getAge(appServices);
        if(age != null) userConfig.setAge(age);

        return userConfig;
    }

    private InneractiveUserConfig.Gender getGender(AppServices appServices) {
        InneractiveUserConfig.Gender gender = null;

        String legGender = appServices.getLegislationService().getLegislationUserData(adNetwork).getGender();
        if (legGender != null) {
            // Only the exact lowercase values "m" and "f" are matched. Any other value, such as
            // "M", gives null.
            if(legGender.equals("m")) {
                gender = InneractiveUserConfig.Gender.MALE;
            } else if(legGender.equals("f")) {
                gender = InneractiveUserConfig.Gender.FEMALE;
            }
        }
        return gender;
    }

    private Integer getAge(AppServices appServices) {
        Integer age = null;

        String legAge = appServices.getLegislationService().getLegislationUserData(adNetwork).getAge();
        if (legAge !=  null) {
            // The age must be a decimal integer string. Otherwise parseInt throws
            // NumberFormatException, which escapes getUserData.
            age = Integer.parseInt(legAge);
        }
        return age;
    }
}
