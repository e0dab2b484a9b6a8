/*
 * Holds public static int and char scratch fields together with one shared lock object; it has no
 * methods of its own.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public final class CipherState {
    public static int indexA;
    public static int indexB;
    public static int tempInt;
    public static int countValue;
    public static char tempCharA;
    public static char tempCharB;
    public static int lengthValue;
    public static final Object lock = new Object();

}
