/*
 * Translates AdMob numeric error codes into the adapter API's load-error and show-error types. The
 * message passes through unchanged, and any code without a mapping becomes OTHER.
 */
package com.ixtenix.inventory.navidad.adapters.admob;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;

public class AdmobErrorMapper {

    public AdmobErrorMapper() {
        // empty constructor
    }

    /**
     * The code arrives as text: null gives OTHER, and a non-numeric string makes parseInt throw
     * NumberFormatException. For example, "3" gives NO_FILL, while "9" falls to default and stays
     * OTHER.
     */
    public AdRequestError mapError(final String errorCode, final String errorMessage) {
        AdAdapterLoadErrors adapterErrorCode = AdAdapterLoadErrors.OTHER;

        if (errorCode != null) {
            switch (Integer.parseInt(errorCode)) {
                case 0:
                    adapterErrorCode = AdAdapterLoadErrors.SDK_INTERNAL_ERROR;
                    break;
                case 1:
                    adapterErrorCode = AdAdapterLoadErrors.SDK_INVALID_REQUEST;
                    break;
                case 2:
                    adapterErrorCode = AdAdapterLoadErrors.SDK_NETWORK_ERROR;
                    break;
                case 3:
                    adapterErrorCode = AdAdapterLoadErrors.NO_FILL;
                    break;
                default:
                    break;
            }
        }

        return new AdRequestError(adapterErrorCode, errorMessage);
    }

    /**
     * Only code 0 has a mapping, to AD_INCOMPLETE; every other int gives OTHER.
     */
    public AdShowError mapShowError(final int errorCode, final String errorMessage) {
        AdAdapterShowErrors adapterErrorCode = AdAdapterShowErrors.OTHER;

        switch (errorCode) {
            case 0:
                adapterErrorCode = AdAdapterShowErrors.AD_INCOMPLETE;
                break;
            default:
                break;
        }

        return new AdShowError(adapterErrorCode, errorMessage);
    }
}
