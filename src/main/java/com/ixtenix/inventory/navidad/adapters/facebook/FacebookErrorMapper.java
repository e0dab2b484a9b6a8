/*
 * Translates an SDK error code string and message into an AdRequestError, picking a load-error
 * category for three known numeric codes and OTHER for anything else.
 */
package com.ixtenix.inventory.navidad.adapters.facebook;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;

public class FacebookErrorMapper {

    public AdRequestError mapError(String fbErrorCode, String fbErrorMessage) {

        AdAdapterLoadErrors errorType = AdAdapterLoadErrors.OTHER;

        // A null code skips parsing and yields OTHER with the message unchanged.
        if(null == fbErrorCode) {
            return new AdRequestError(errorType, fbErrorMessage);
        }

        // The code must be a decimal integer string, or parseInt throws NumberFormatException. An
        // unmatched value such as 1002 falls through every case and stays OTHER.
        switch (Integer.parseInt(fbErrorCode)) {
            case 1000:
                errorType = AdAdapterLoadErrors.SDK_NETWORK_ERROR;
                break;
            case 1001:
                errorType = AdAdapterLoadErrors.NO_FILL;
                break;
            case 2001:
                errorType = AdAdapterLoadErrors.SDK_INTERNAL_ERROR;
                break;
        }
        return new AdRequestError(errorType, fbErrorMessage);
    }
}
