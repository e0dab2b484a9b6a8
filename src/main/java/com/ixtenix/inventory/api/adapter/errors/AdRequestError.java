/*
 * Pairs the load error category with the provider's message so both can be reported through
 * adLoadFailed; both are final and neither is checked for null.
 */
package com.ixtenix.inventory.api.adapter.errors;

/**
 * A failed load: its kind and the provider's message.
 */
public class AdRequestError {

    private final AdAdapterLoadErrors adAdapterLoadError;
    private final String errorMessage;

    public AdRequestError(AdAdapterLoadErrors adAdapterLoadError, String errorMessage) {
        this.adAdapterLoadError = adAdapterLoadError;
        this.errorMessage = errorMessage;
    }

    public AdAdapterLoadErrors getAdAdapterLoadError() {
        return adAdapterLoadError;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
