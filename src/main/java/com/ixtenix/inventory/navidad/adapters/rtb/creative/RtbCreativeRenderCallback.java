/*
 * Receives display events for a creative: whether showing succeeded or failed, then clicks,
 * completion and closing.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.creative;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;

public interface RtbCreativeRenderCallback {

    void onCreativeRenderSuccess();
    void onCreativeRenderFailure(AdAdapterShowErrors error, String errorMessage);
    void onCreativeRenderClicked();
    void onCreativeRenderCompleted();
    void onCreativeRenderClosed();
}
