/*
 * Pairs the show error category with the provider's message for adShowFailed; both are set once in
 * the constructor and neither is checked for null.
 */
package com.ixtenix.inventory.api.adapter.errors;

/**
 * A failed show: its kind and the provider's message.
 */
public class AdShowError {

    private final AdAdapterShowErrors adAdapterShowErrors;
    private final String errorMessage;

    public AdShowError(AdAdapterShowErrors adAdapterShowErrors, String errorMessage) {
        this.adAdapterShowErrors = adAdapterShowErrors;
        this.errorMessage = errorMessage;
    }

    public AdAdapterShowErrors getAdAdapterShowErrors() {
        return adAdapterShowErrors;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
