/*
 * Maps an Amazon error code name and message to an AdRequestError. The message is kept unchanged,
 * and the category is chosen by a switch on the code name.
 */
package com.ixtenix.inventory.navidad.adapters.amazon;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;

/**
 * Converts Amazon ad error codes (AdError.ErrorCode names) into the shared load error categories.
 */
public class AmazonErrorMapper {

    public AdRequestError mapError(String errorCode, String errorMessage) {
        AdAdapterLoadErrors adapterErrorCode = AdAdapterLoadErrors.OTHER;
        // The null check is needed because a switch on a null String throws NullPointerException,
        // so such input falls back to OTHER here.
        if (errorCode == null) {
            return new AdRequestError(adapterErrorCode, errorMessage);
        }

        // Matching is exact and case-sensitive: for example "no_fill" gives OTHER, while "NO_FILL"
        // gives NO_FILL.
        switch (errorCode) {
            case "NO_FILL":
                adapterErrorCode = AdAdapterLoadErrors.NO_FILL;
                break;
            case "NETWORK_ERROR":
                adapterErrorCode = AdAdapterLoadErrors.SDK_NETWORK_ERROR;
                break;
            case "NETWORK_TIMEOUT":
                adapterErrorCode = AdAdapterLoadErrors.SDK_TIMEOUT;
                break;
            case "REQUEST_ERROR":
                adapterErrorCode = AdAdapterLoadErrors.SDK_INVALID_REQUEST;
                break;
            case "INTERNAL_ERROR":
                adapterErrorCode = AdAdapterLoadErrors.SDK_INTERNAL_ERROR;
                break;
            default:
                adapterErrorCode = AdAdapterLoadErrors.OTHER;
                break;
        }
        return new AdRequestError(adapterErrorCode, errorMessage);
    }
}
