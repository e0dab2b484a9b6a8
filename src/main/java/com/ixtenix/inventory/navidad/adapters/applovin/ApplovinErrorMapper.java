/*
 * Translates AppLovin numeric load-error codes, passed as strings, into the shared AdRequestError.
 * It picks a category from AdAdapterLoadErrors and keeps the given message unchanged.
 */
package com.ixtenix.inventory.navidad.adapters.applovin;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;

public class ApplovinErrorMapper {

    public AdRequestError mapError(String errorCode, String errorMessage) {
        // OTHER is the result only for a null code, because the switch below assigns a category in
        // every branch.
        AdAdapterLoadErrors adapterErrorCode = AdAdapterLoadErrors.OTHER;
        if (errorCode == null) {
            return new AdRequestError(adapterErrorCode, errorMessage);
        }

        // The code must be a decimal integer, because parseInt throws NumberFormatException on
        // text such as "abc". Values not listed fall to OTHER, so "-1" gives OTHER, while -900,
        // -800, -7 and -8 all give SDK_INVALID_REQUEST.
        switch (Integer.parseInt(errorCode)) {
            case -1009:
                adapterErrorCode = AdAdapterLoadErrors.SDK_NETWORK_ERROR;
                break;
            case -1001:
                adapterErrorCode = AdAdapterLoadErrors.SDK_TIMEOUT;
                break;
            case -900:
                adapterErrorCode = AdAdapterLoadErrors.SDK_INVALID_REQUEST;
                break;
            case -800:
                adapterErrorCode = AdAdapterLoadErrors.SDK_INVALID_REQUEST;
                break;
            case -500:
                adapterErrorCode = AdAdapterLoadErrors.SDK_INTERNAL_ERROR;
                break;
            case -400:
                adapterErrorCode = AdAdapterLoadErrors.SDK_INTERNAL_ERROR;
                break;
            case -300:
                adapterErrorCode = AdAdapterLoadErrors.SDK_INTERNAL_ERROR;
                break;
            case -22:
                adapterErrorCode = AdAdapterLoadErrors.SDK_NOT_INITIALIZED;
                break;
            case -7:
                adapterErrorCode = AdAdapterLoadErrors.SDK_INVALID_REQUEST;
                break;
            case -8:
                adapterErrorCode = AdAdapterLoadErrors.SDK_INVALID_REQUEST;
                break;
            case 204:
                adapterErrorCode = AdAdapterLoadErrors.NO_FILL;
                break;
            default:
                adapterErrorCode = AdAdapterLoadErrors.OTHER;
                break;
        }
        return new AdRequestError(adapterErrorCode, errorMessage);
    }
}
