package com.ixtenix.inventory.renderer.plugins.impl.mraid.error;

/**
 * A URL the ad opened that no app or browser could take.
 */
public class UriActionFailedException extends Exception {
    public UriActionFailedException(String message) {
        super(message);
    }

    public UriActionFailedException(Throwable cause) {
        // Takes the cause's message, which may be null.
        super(cause.getMessage(), cause);
    }
}
