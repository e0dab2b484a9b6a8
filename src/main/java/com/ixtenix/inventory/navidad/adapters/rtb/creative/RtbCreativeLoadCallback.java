/*
 * Receives the outcome of loading a creative: success, or failure with an error code and message.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.creative;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;

public interface RtbCreativeLoadCallback {

    void onCreativeLoadSuccess();

    void onCreativeLoadFailure(AdAdapterLoadErrors error, String errorMessage);
}
