/*
 * Translates the names of Chartboost banner error codes into the adapter API's load and show error
 * categories. Each method parses the name back to its enum and keeps the given message unchanged.
 */
package com.ixtenix.inventory.navidad.adapters.chartboost;

import com.chartboost.sdk.Events.ChartboostCacheError;
import com.chartboost.sdk.Events.ChartboostShowError;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;

public class ChartboostBannerErrorMapper {

    public AdRequestError mapError(String error, String message) {

        // OTHER is the result for a null code and for any code that no case lists.
        AdAdapterLoadErrors mappedError = AdAdapterLoadErrors.OTHER;

        if (error == null) {
            return new AdRequestError(mappedError, message);
        }

        ChartboostCacheError.Code errorEnum;
        // The name must match a ChartboostCacheError.Code constant, since valueOf throws
        // IllegalArgumentException otherwise. Example: "NO_AD_FOUND" becomes NO_FILL and
        // "ASSET_DOWNLOAD_FAILURE" becomes SDK_NETWORK_ERROR.
        errorEnum = ChartboostCacheError.Code.valueOf(error);

        switch (errorEnum) {
            case BANNER_DISABLED:
            case INTERNAL:
            case BANNER_VIEW_IS_DETACHED:
                mappedError = AdAdapterLoadErrors.SDK_INTERNAL_ERROR;
                break;
            case INTERNET_UNAVAILABLE:
            case NETWORK_FAILURE:
            case ASSET_DOWNLOAD_FAILURE:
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
        // error must name a ChartboostShowError.Code constant, since valueOf throws on null or
        // unknown names. Codes not listed below stay OTHER; for example, "NO_CACHED_AD" gives
        // AD_NOT_READY.
        ChartboostShowError.Code errorEnum = ChartboostShowError.Code.valueOf(error);

        AdAdapterShowErrors mappedError = AdAdapterShowErrors.OTHER;

        switch (errorEnum) {
            case SESSION_NOT_STARTED:
            case BANNER_VIEW_IS_DETACHED:
            case AD_ALREADY_VISIBLE:
                mappedError = AdAdapterShowErrors.AD_EXPIRED;
                break;
            case NO_CACHED_AD:
            case INTERNET_UNAVAILABLE:
                mappedError = AdAdapterShowErrors.AD_NOT_READY;
                break;
        }

        return new AdShowError(mappedError, message);
    }
}
