/*
 * Turns an InMobi status code name and its message into an AdRequestError with a navid load-error
 * category. The message is always passed on unchanged.
 */
package com.ixtenix.inventory.navidad.adapters.inmobi;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;

public class InmobiErrorMapper {

    public AdRequestError mapError(String sdkErrorCode, String sdkMessage) {

        AdAdapterLoadErrors navidError = AdAdapterLoadErrors.OTHER;

        // A null code is mapped to OTHER without looking it up.
        if (sdkErrorCode == null) {
            return new AdRequestError(navidError, sdkMessage);
        }

        // valueOf throws IllegalArgumentException for any name that is not a StatusCode constant.
        InMobiAdRequestStatus.StatusCode statusCode = InMobiAdRequestStatus.StatusCode.valueOf(sdkErrorCode);

        switch (statusCode) {
            case REQUEST_TIMED_OUT:
                navidError = AdAdapterLoadErrors.SDK_TIMEOUT;
                break;
            case INTERNAL_ERROR:
            case REQUEST_INVALID:
                navidError = AdAdapterLoadErrors.SDK_INTERNAL_ERROR;
                break;
            case NETWORK_UNREACHABLE:
            case SERVER_ERROR:
                navidError = AdAdapterLoadErrors.SDK_NETWORK_ERROR;
                break;
            case NO_FILL:
                navidError = AdAdapterLoadErrors.NO_FILL;
                break;
            // Unlisted codes, such as NO_ERROR, keep the OTHER category.
            default:
                break;
        }

        return new AdRequestError(navidError, sdkMessage);
    }

}
