/*
 * Turns a Fyber error code name and message into the adapter's AdRequestError. Five SDK codes are
 * grouped into no-fill, timeout, internal or network errors. Anything else, including a null code,
 * becomes OTHER, and the message is always passed through unchanged.
 */
package com.ixtenix.inventory.navidad.adapters.fyber;

import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;

public class FyberErrorMapper {

    public AdRequestError mapError(String errorCode, String errorMessage){
        AdAdapterLoadErrors mappedErrorCode = AdAdapterLoadErrors.OTHER;
        if(errorCode != null) {
            // valueOf needs the exact enum name. A name that is not a constant makes it throw
            // IllegalArgumentException, not fall back to OTHER.
            switch (InneractiveErrorCode.valueOf(errorCode)) {
                case NO_FILL:
                    mappedErrorCode = AdAdapterLoadErrors.NO_FILL;
                    break;


                // Both timeout kinds become SDK_TIMEOUT. For example, "CONNECTION_TIMEOUT" with
                // message "x" gives (SDK_TIMEOUT, "x").
                case LOAD_TIMEOUT:
                case CONNECTION_TIMEOUT:
                    mappedErrorCode = AdAdapterLoadErrors.SDK_TIMEOUT;
                    break;

                // Server-side internal errors are reported the same way as SDK internal errors.
                case SERVER_INTERNAL_ERROR:
                    mappedErrorCode = AdAdapterLoadErrors.SDK_INTERNAL_ERROR;
                    break;

                case SDK_INTERNAL_ERROR:
                    mappedErrorCode = AdAdapterLoadErrors.SDK_INTERNAL_ERROR;
                    break;

                case CONNECTION_ERROR:
                    mappedErrorCode = AdAdapterLoadErrors.SDK_NETWORK_ERROR;
                    break;

                // Any other code keeps the OTHER value set at the start.
                default:
                    break;

            }
        }
        return new AdRequestError(mappedErrorCode, errorMessage);
    }
}
