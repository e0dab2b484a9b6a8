/*
 * Turns every MyTarget load failure into a NO_FILL request error that keeps only the message; the
 * first argument does not affect the result.
 */
package com.ixtenix.inventory.navidad.adapters.mytarget;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;

public class MytargetErrorMapper {

    public AdRequestError mapError(String adapterError, String errorMsg) {
        return new AdRequestError(AdAdapterLoadErrors.NO_FILL, errorMsg);
    }
}
