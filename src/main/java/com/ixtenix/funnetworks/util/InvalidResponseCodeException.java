package com.ixtenix.funnetworks.util;

/**
 * A server answered with a response code other than the expected one.
 */
public class InvalidResponseCodeException extends Exception {

    /**
     * The code that was actually received, not the one that was expected.
     */
    private final int responseCode;

    public InvalidResponseCodeException(int responseCode) {
        super("Invalid response code: " + responseCode);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
