/*
 * Translates Smaato BannerError names into internal load and show error types, and any constant
 * not listed maps to OTHER.
 */
package com.ixtenix.inventory.navidad.adapters.smaato;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.smaato.sdk.banner.widget.BannerError;

public class SmaatoErrorMapper {
    public AdRequestError mapError(String errorCode, String nativeErrorMsg) {


        // Stays OTHER for any BannerError constant that has no case below.
        AdAdapterLoadErrors adAdapterLoadErrors = AdAdapterLoadErrors.OTHER; //default value for unknown error.

        // A null code gets its own message, because the SDK gave no reason and the native message
        // would not explain the failure.
        if(errorCode == null) {
            return new AdRequestError(AdAdapterLoadErrors.OTHER,
                    "No error code was given. Check if problem in SDK integration");
        }

        // BannerError.valueOf throws IllegalArgumentException when the code is not the name of a
        // constant, so callers must pass the exact name.
        switch(BannerError.valueOf(errorCode)) {
            case NO_AD_AVAILABLE:
                adAdapterLoadErrors = AdAdapterLoadErrors.NO_FILL;
                break;
            case INVALID_REQUEST:
                adAdapterLoadErrors = AdAdapterLoadErrors.SDK_INVALID_REQUEST;
                break;
            case NETWORK_ERROR:
                adAdapterLoadErrors = AdAdapterLoadErrors.SDK_NETWORK_ERROR;
                break;
            case INTERNAL_ERROR:
                adAdapterLoadErrors = AdAdapterLoadErrors.SDK_INTERNAL_ERROR;
                break;
            case CREATIVE_RESOURCE_EXPIRED:
                // An expired creative resource is reported as a timeout.
                adAdapterLoadErrors = AdAdapterLoadErrors.SDK_TIMEOUT;
                break;
        }

        // The category comes from the mapping, while the SDK's own message is passed through
        // unchanged.
        return new AdRequestError(adAdapterLoadErrors, nativeErrorMsg);
    }

    public AdShowError mapShowError(String errorCode, String msg) {
        AdAdapterShowErrors adAdapterShowErrors = AdAdapterShowErrors.OTHER;
        // There is no null check here, so errorCode must not be null, because Enum.valueOf throws
        // NullPointerException for a null name.
        switch(BannerError.valueOf(errorCode)) {
            case CREATIVE_RESOURCE_EXPIRED:
            case AD_UNLOADED:
                adAdapterShowErrors = AdAdapterShowErrors.AD_EXPIRED;
                break;
        }
        return new AdShowError(adAdapterShowErrors, msg);
    }
}
