package com.ixtenix.inventory.navidad.adapters.mobvista;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;

/**
 * Converts Mintegral load failures into the shared load error categories. The SDK reports
 * failures as text only; a null code means the SDK was not initialized.
 */
public class MobvistaErrorMapper {

    public AdRequestError mapError(String errorCode, String errorMessage) {
        // Unlike the Amazon and Unity mappers, a null code here means SDK_NOT_INITIALIZED, not
        // OTHER.
        if (errorCode == null) {
            return new AdRequestError(AdAdapterLoadErrors.SDK_NOT_INITIALIZED, errorMessage);
        }
        // Any non-null code gives OTHER.
        return new AdRequestError(AdAdapterLoadErrors.OTHER, errorMessage);
    }
}
