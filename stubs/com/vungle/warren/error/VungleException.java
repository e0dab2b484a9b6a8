// Stand-in for the Vungle SDK 6 error (com.vungle.warren.error.VungleException): a code and its
// message.
package com.vungle.warren.error;

public class VungleException extends Exception {

    public static final int VUNGLE_NOT_INTIALIZED = 9;
    public static final int AD_UNABLE_TO_PLAY = 10;

    private final int exceptionCode;

    public VungleException(int exceptionCode) {
        super(exceptionCode == VUNGLE_NOT_INTIALIZED ? "Vungle is not initialized" : "Unable to play the ad");
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
