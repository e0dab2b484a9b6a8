package com.ixtenix.inventory.api.adapter.errors;

/**
 * Why an adapter could not load an ad; each carries a fixed lowercase reason string.
 */
public enum AdAdapterLoadErrors {
    NO_FILL("no-fill"),
    OTHER("other"),
    SDK_INTERNAL_ERROR("sdk-internal-error"),
    SDK_NETWORK_ERROR("sdk-network-error"),
    SDK_INVALID_REQUEST("sdk-invalid-request"),
    SDK_NOT_INITIALIZED("sdk-not-initialized"),
    /**
     * AmazonErrorMapper and ApplifierErrorMapper map provider timeouts here rather than to
     * TIMEOUT.
     */
    SDK_TIMEOUT("sdk-timeout"),
    TIMEOUT("timeout"),
    FILTERED("filtered");

    private final String reason;

    AdAdapterLoadErrors(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
