/*
 * Supplies the bridge with its Fyber entry points: a name, the Fyber class, a two-part credentials
 * descriptor, a version text and a FyberApiHandler tied to the given ApiConfig. Each text comes
 * from decryptString, which decodes the input two chars at a time using four static key chars. The
 * output is then cut to a length that the caller computes from platform calls. callCounterA and
 * callCounterB are static counters updated modulo 128, and in getSdkName their parity chooses the
 * length.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fyber.Fyber;

public final class FyberAdapter implements SdkProvider {

    @Override
    public final java.lang.String getSdkName() {

        // On an odd counter the length is 1 shifted right by Color.argb(0,0,1,1), which is 257;
        // Java shifts an int by only the low five bits (257 & 31 = 1), so the length is 0. On an
        // even counter it is 0 + 15 = 15.
        callCounterB = (callCounterA + 47) % 128;

        int i2 = 0;

        if ((callCounterB % 2 != 0)) {

            i2 = 1 >> Color.argb(0, 0, 1, 1);
        } else {

            i2 = Color.argb(0, 0, 0, 0) + 15;
        }

        java.lang.String str = decryptString( "", i2).intern();
        callCounterB = (callCounterA + 119) % 128;


        return str;
    }

    @Override
    public final Class getSdkClass() {
        callCounterB = (callCounterA + 55) % 128;

        Class<Fyber> fyberClass = Fyber.class;

        callCounterA = (callCounterB + 105) % 128;

        if ((callCounterA % 2 != 0 ? '^' : 'K') != 'K') {

            return fyberClass;
        }

        try {

            int length = ((Object[]) null).length;
            return fyberClass;
        } catch (Throwable th2) {

            throw th2;

        }
    }

    @Override
    public final EncodedDescriptor.PrimaryDescriptor getCredentials() {

        int i = 0;

        // For packed position 0 the child lookup yields -1, so the first part keeps 16 chars; any
        // fling velocity under 65536 shifts to 0, so the second keeps 3.
        int packedPositionChild = 17 + ((int) ExpandableListView.getPackedPositionChild(0));

        int maximumFlingVelocity = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 3;

        EncodedDescriptor.PrimaryDescriptor primaryDescriptor = new EncodedDescriptor.PrimaryDescriptor(decryptString( "", packedPositionChild).intern(), decryptString("", maximumFlingVelocity).intern());

        int i2 = (callCounterA + 115) % 128;

        callCounterB = i2;

        if (i2 % 2 != 0) {

            i = 1;
        } else {

            i = 0;
        }

        if (i != 1) {

            return primaryDescriptor;
        }

        try {

            ((FyberAdapter) null).superHashCode();
            return primaryDescriptor;
        } catch (Throwable th) {

            throw th;
        }
    }

    @Override
    public final BaseApiHandler createAdapter(ApiConfig apiConfig) {

        // normalizeMetaState(0) is 0, so the handler name keeps 5 chars.
        int normalizeMetaState = KeyEvent.normalizeMetaState(0) + 5;

        FyberApiHandler handler = new FyberApiHandler(decryptString("", normalizeMetaState).intern(), apiConfig);


        callCounterA = (callCounterB + 1) % 128;

        if (callCounterA % 2 != 0) {

            return handler;
        }

        try {

            ((FyberAdapter) null).superHashCode();
            return handler;
        } catch (Throwable th) {

            throw th;

        }
    }

    @Override
    public final java.lang.String getVersion() {
        callCounterB = (callCounterA + 49) % 128;
        // Color.blue(0) is 0, so the version text is the first 5 decoded chars.
        int blue = Color.blue(0) + 5;
        java.lang.String str = decryptString( "", blue).intern();
        callCounterA = (callCounterB + 99) % 128;

        return str;
    }  private static int callCounterA = 1;
    private static char cipherKeyA = 9789;
    private static char cipherKeyB = 30127;
    private static char cipherKeyC = 25517;
    private static char cipherKeyD = 30872;
    private static int callCounterB;

    // Decodes an obfuscated string, two chars per round.
    private static String decryptString(java.lang.String str, int i) {
        char[] charArray = str != null ? str.toCharArray() : null;
        // DecodeState3.index is shared, so the lock serialises decodes; the input is read two
        // chars at a time, so its length must be even.
        synchronized (DecodeState3.lock) {
            char[] cArr = new char[charArray.length];
            DecodeState3.index = 0;
            char[] cArr2 = new char[2];

            while (DecodeState3.index < charArray.length) {
                cArr2[0] = charArray[DecodeState3.index];
                cArr2[1] = charArray[DecodeState3.index + 1];
                int i2 = 0;
                int i3 = 58224;
                // Each of the 16 rounds subtracts from the second char a mix of the first char's
                // shifts, the running sum i3 and two key chars, then does the same to the first
                // char; i3 starts at 58224 and drops by 40503 each round.
                while (i2 < 16) {
                    cArr2[1] = (char) (cArr2[1] - (((cipherKeyB + (cArr2[0] >>> 5)) ^ (cArr2[0] + i3)) ^ ((cArr2[0] << 4) + cipherKeyD)));
                    cArr2[0] = (char) (cArr2[0] - (((cipherKeyC + (cArr2[1] >>> 5)) ^ (cArr2[1] + i3)) ^ ((cArr2[1] << 4) + cipherKeyA)));
                    i3 -= 40503;
                    i2++;
                }
                cArr[DecodeState3.index] = cArr2[0];
                cArr[DecodeState3.index + 1] = cArr2[1];
                DecodeState3.index += 2;
            }
            // Only the first i decoded chars are returned, so the caller sets the text length; an
            // i above the input length throws.
            return new java.lang.String(cArr, 0, i);
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
