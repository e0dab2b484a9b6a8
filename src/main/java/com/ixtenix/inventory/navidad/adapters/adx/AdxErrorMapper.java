/*
 * Turns a load error code, passed as a decimal string, into an AdRequestError that carries one
 * AdAdapterLoadErrors category and the original message unchanged. A null code gives OTHER. A
 * number that matches no case also stays OTHER. A string that is not a number makes
 * Integer.parseInt throw NumberFormatException, which reaches the caller.
 */
package com.ixtenix.inventory.navidad.adapters.adx;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;

public class AdxErrorMapper {

    /**
     * This constant is package-visible so that adapters can report their own failures through
     * mapError. AdxInterstitialAdapter passes "0" for an uninitialized SDK, which maps to
     * SDK_INTERNAL_ERROR.
     */
    static final int ADX_INTERNAL_ERROR = 0;
    private static final int ADX_INVALID_REQUEST = 1;
    private static final int ADX_NETWORK_ERROR = 2;
    private static final int ADX_NO_FILL = 3;

    /**
     * The codes from 1000 upward reuse existing categories: 1000 is reported as a network error
     * and 1001 as no fill.
     */
    private static final int ADX_MEDIATION_NO_FILL = 1000;
    private static final int ADX_AD_NOT_LOADED = 1001;

    private static final int ADX_DESTROYED_ERROR = 2001;
    private static final int ADX_OTHER_ERROR = 2003;
    private static final int ADX_AD_IN_DESTROYED_STATE = 2004;
    private static final int ADX_RESPONSE_OUSTED = 2006;
    private static final int ADX_TIMEOUT_WHILE_LOADING = 2009;

    public AdRequestError mapError(String errorCode, String message) {

        AdAdapterLoadErrors error = AdAdapterLoadErrors.OTHER;

        if (errorCode == null) {
            return new AdRequestError(error, message);
        }

        // Worked example: "2009" parses to 2009 and gives TIMEOUT, while "42" matches no case and
        // keeps the default OTHER.
        switch (Integer.parseInt(errorCode)) {
            case ADX_INTERNAL_ERROR:
                error = AdAdapterLoadErrors.SDK_INTERNAL_ERROR;
                break;

            case ADX_INVALID_REQUEST:
                error = AdAdapterLoadErrors.SDK_INVALID_REQUEST;
                break;

            case ADX_NETWORK_ERROR:
                error = AdAdapterLoadErrors.SDK_NETWORK_ERROR;
                break;

            case ADX_NO_FILL:
                error = AdAdapterLoadErrors.NO_FILL;
                break;

            case ADX_MEDIATION_NO_FILL:
                error = AdAdapterLoadErrors.SDK_NETWORK_ERROR;
                break;

            case ADX_AD_NOT_LOADED:
                error = AdAdapterLoadErrors.NO_FILL;
                break;

            // Codes 2001, 2003, 2004 and 2006 all end as SDK_INTERNAL_ERROR; only 2001 and 2004
            // share a branch.
            case ADX_DESTROYED_ERROR:
            case ADX_AD_IN_DESTROYED_STATE:
                error = AdAdapterLoadErrors.SDK_INTERNAL_ERROR;
                break;

            case ADX_OTHER_ERROR:
                error = AdAdapterLoadErrors.SDK_INTERNAL_ERROR;
                break;

            case ADX_RESPONSE_OUSTED:
                error = AdAdapterLoadErrors.SDK_INTERNAL_ERROR;
                break;

            case ADX_TIMEOUT_WHILE_LOADING:
                error = AdAdapterLoadErrors.TIMEOUT;
                break;
        }

        return new AdRequestError(error, message);
    }
}
