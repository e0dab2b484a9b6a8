/*
 * Translates an IronSource error code, given as a decimal string, into one of the core's
 * load-error categories and keeps the SDK message unchanged.
 */
package com.ixtenix.inventory.navidad.adapters.supersonic;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;

public class SupersonicErrorMapper {

    /**
     * A null code gives OTHER. A non-numeric string makes Integer.parseInt throw
     * NumberFormatException, and no error object is returned.
     */
    public AdRequestError mapError(final String supersonicErrorCod, final String supersonicErrorMsg) {

        AdAdapterLoadErrors errorCode = null;

        if (supersonicErrorCod != null) {

            int errorCodeInt = Integer.parseInt(supersonicErrorCod);

            // Each listed code except 520 and 510 maps to NO_FILL. Code 520 gives
            // SDK_NETWORK_ERROR, 510 gives SDK_INTERNAL_ERROR, and any unlisted number, such as
            // 700, falls through to OTHER. The separate NO_FILL groups all produce the same
            // result.
            switch (errorCodeInt) {
                case 600:
                case 608:
                case 615:
                case 619:
                    errorCode = AdAdapterLoadErrors.NO_FILL;
                    break;
                case 509:
                    errorCode = AdAdapterLoadErrors.NO_FILL;
                    break;
                case 520:
                    errorCode = AdAdapterLoadErrors.SDK_NETWORK_ERROR;
                    break;
                case 510:
                    errorCode = AdAdapterLoadErrors.SDK_INTERNAL_ERROR;
                    break;
                case 1030:
                case 1031:
                case 1035:
                case 1050:
                case 1052:
                case 1053:
                case 1055:
                case 1058:
                case 1158:
                    errorCode = AdAdapterLoadErrors.NO_FILL;
                    break;
                case 604:
                case 605:
                case 606:
                    errorCode = AdAdapterLoadErrors.NO_FILL;
                    break;
                case 1060:
                case 1061:
                case 1062:
                    errorCode = AdAdapterLoadErrors.NO_FILL;
                    break;
                case 1024:
                case 1025:
                case 1026:
                    errorCode = AdAdapterLoadErrors.NO_FILL;
                    break;
                default:
                    errorCode = AdAdapterLoadErrors.OTHER;
            }

        } else {
            errorCode = AdAdapterLoadErrors.OTHER;
        }

        return new AdRequestError(errorCode, supersonicErrorMsg);
    }
}
