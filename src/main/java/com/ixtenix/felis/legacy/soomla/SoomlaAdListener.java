/*
 * Receives ad display and close callbacks from the ironSource ad-quality SDK and only logs them
 * under SoomlaManagerImpl's tag. Each log line includes the ad network and both the value and the
 * enum name of the ad type.
 */
package com.ixtenix.felis.legacy.soomla;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ixtenix.funnetworks.util.Logger;

class SoomlaAdListener implements ISAdQualityAdListener {

    final SoomlaManagerImpl outer;

    SoomlaAdListener(SoomlaManagerImpl soomlaManager) {
        outer = soomlaManager;
    }

    @Override
    public void adDisplayed(String adNetwork, ISAdQualityAdType adType) {
        // adType is dereferenced for both its value and its name, so a null type passed in by the
        // SDK would throw here.
        Logger.debug(SoomlaManagerImpl.TAG, "adDisplayed adNetwork = %s [type = %s, name = %s]", adNetwork, adType.getValue(), adType.name());
    }

    @Override
    public void adClosed(String adNetwork, ISAdQualityAdType adType) {
        Logger.debug(SoomlaManagerImpl.TAG, "adClosed adNetwork = %s [type = %s, name = %s]", adNetwork, adType.getValue(), adType.name());
    }
}
