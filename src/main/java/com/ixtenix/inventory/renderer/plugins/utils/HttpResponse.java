package com.ixtenix.inventory.renderer.plugins.utils;

/**
 * Status code and body of a finished request.
 */
public class HttpResponse {
    /**
     * The status is kept whether or not the request succeeded.
     */
    private final int responseCode;
    private final String response;

    public HttpResponse(int responseCode, String response) {
        this.responseCode = responseCode;
        this.response = response;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /** The body, or null when the request did not succeed. */
    public String getResponse() {
        return response;
    }
}
