/*
 * Turns the text codes of a failed load or show into the shared error enums and keeps the SDK's
 * message unchanged next to the chosen category. mapError handles load failures and mapShowError
 * handles show failures. Neither method keeps any state.
 */
package com.ixtenix.inventory.navidad.adapters.applifier;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;

/**
 * Converts Unity Ads load and show error names into the shared load and show error categories.
 */
public class ApplifierErrorMapper {

    /**
     * Always returns a new AdRequestError. A null or unknown code falls back to OTHER, so callers
     * never get null.
     */
    public AdRequestError mapError(String errorCode, String errorMessage) {
        AdAdapterLoadErrors adapterErrorCode = AdAdapterLoadErrors.OTHER;
        // This check comes first because a switch on a null String throws NullPointerException.
        if (errorCode == null) {
            return new AdRequestError(adapterErrorCode, errorMessage);
        }

        // Matching is exact and case sensitive. For example, "no_fill" falls to the default branch
        // and becomes OTHER.
        switch (errorCode) {
            case "NO_FILL":
                adapterErrorCode = AdAdapterLoadErrors.NO_FILL;
                break;
            case "INITIALIZE_FAILED":
                adapterErrorCode = AdAdapterLoadErrors.SDK_NOT_INITIALIZED;
                break;
            case "INVALID_ARGUMENT":
                adapterErrorCode = AdAdapterLoadErrors.SDK_INVALID_REQUEST;
                break;
            case "INTERNAL_ERROR":
                adapterErrorCode = AdAdapterLoadErrors.SDK_INTERNAL_ERROR;
                break;
            case "TIMEOUT":
                adapterErrorCode = AdAdapterLoadErrors.SDK_TIMEOUT;
                break;
            default:
                adapterErrorCode = AdAdapterLoadErrors.OTHER;
                break;
        }
        return new AdRequestError(adapterErrorCode, errorMessage);
    }

    /**
     * Works like mapError: a null or unknown code gives OTHER, and the message is passed through
     * as given.
     */
    public AdShowError mapShowError(String errorCode, String errorMessage) {
        AdAdapterShowErrors adapterErrorCode = AdAdapterShowErrors.OTHER;
        if (errorCode == null) {
            return new AdShowError(adapterErrorCode, errorMessage);
        }

        switch (errorCode) {
            // Both codes mean the ad can't be shown yet, so both map to AD_NOT_READY.
            case "NOT_READY":
            case "NOT_INITIALIZED":
                adapterErrorCode = AdAdapterShowErrors.AD_NOT_READY;
                break;
            case "VIDEO_PLAYER_ERROR":
                adapterErrorCode = AdAdapterShowErrors.AD_INCOMPLETE;
                break;
            default:
                adapterErrorCode = AdAdapterShowErrors.OTHER;
                break;
        }
        return new AdShowError(adapterErrorCode, errorMessage);
    }
}
