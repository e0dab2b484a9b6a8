// Stand-in for the Fyber Marketplace SDK's request errors (com.fyber.inneractive.sdk.external.InneractiveErrorCode).
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    NO_FILL, LOAD_TIMEOUT, CONNECTION_TIMEOUT, SERVER_INTERNAL_ERROR, SDK_INTERNAL_ERROR, CONNECTION_ERROR
}
