package com.ixtenix.inventory.api.adapter;

import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;

/**
 * What an ad provider proxy reports back to the adapter that wraps it.
 */
public interface AdProviderProxyCallback {

    void adLoaded();

    void adLoadFailed(AdRequestError error);

    void adShown();

    void adShowFailed(AdShowError error);

    void adClicked();

    /**
     * Reported apart from adShown, so the two may arrive separately.
     */
    void adImpression();

    void adRewarded();

    void adClosed();
}
