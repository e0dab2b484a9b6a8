/*
 * Maps the names of Chartboost CBImpressionError values, as the interstitial adapter reports them,
 * onto the adapter API's load and show error categories, passing the message through unchanged.
 */
package com.ixtenix.inventory.navidad.adapters.chartboost;

import com.chartboost.sdk.Model.CBError;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;

public class ChartboostErrorMapper {

    public AdRequestError mapError(String error, String message) {

        // A null name, and any impression error not listed below, yields OTHER.
        AdAdapterLoadErrors mappedError = AdAdapterLoadErrors.OTHER;

        if (error == null) {
            return new AdRequestError(mappedError, message);
        }

        CBError.CBImpressionError errorEnum;
        // valueOf throws IllegalArgumentException for a name that is not a CBImpressionError
        // constant. Example: "NETWORK_FAILURE" becomes SDK_NETWORK_ERROR.
        errorEnum = CBError.CBImpressionError.valueOf(error);

        switch (errorEnum) {
            case INTERNAL:
                mappedError = AdAdapterLoadErrors.SDK_INTERNAL_ERROR;
                break;
            case INTERNET_UNAVAILABLE:
            case NETWORK_FAILURE:
                mappedError = AdAdapterLoadErrors.SDK_NETWORK_ERROR;
                break;
            case NO_AD_FOUND:
                mappedError = AdAdapterLoadErrors.NO_FILL;
                break;
            default:
                break;
        }

        return new AdRequestError(mappedError, message);
    }


    public AdShowError mapShowError(String error, String message) {
        // error must be a CBImpressionError name, since valueOf throws on null or unknown ones.
        // Only missing-content codes become AD_NOT_READY (for example, "ASSET_MISSING"); all
        // others stay OTHER.
        CBError.CBImpressionError errorEnum = CBError.CBImpressionError.valueOf(error);
        AdAdapterShowErrors mappedError = AdAdapterShowErrors.OTHER;

        switch (errorEnum) {
            case NO_AD_FOUND:
            case VIDEO_UNAVAILABLE:
            case ASSET_MISSING:
                mappedError = AdAdapterShowErrors.AD_NOT_READY;
                break;
            default:
                break;
        }

        return new AdShowError(mappedError, message);
    }
}
