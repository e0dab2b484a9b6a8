/*
 * Supplies the bridge with what it needs to hook the Chartboost SDK: a name, the Chartboost class,
 * a two-part credentials descriptor, a version text and a ChartboostApiHandler bound to the given
 * ApiConfig. Every text value is decoded at call time by decryptString, whose int argument is
 * derived from device or process queries. callCounterA and callCounterB are shared static counters
 * that each method advances modulo 128. Their parity chooses the branch in getSdkName and
 * getVersion.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;
import android.view.ViewConfiguration;

import com.chartboost.sdk.Chartboost;

public final class ChartboostAdapter implements SdkProvider {

    @Override
    public final java.lang.String getSdkName() {

        int i = 0;
        // An even counter derives the decode argument from the thread id shifted right by 22, and
        // an odd one from the thread id divided by 59.
        callCounterB = (callCounterA + 117) % 128;

        boolean z = false;

        if ((callCounterB % 2 != 0)) {
            z = true;
        }

        if (!z) {

            i = android.os.Process.myTid() >> 22;

        } else {
            i = android.os.Process.myTid() / 59;
        }

        return decryptString("", i).intern();

    }

    @Override
    public final Class getSdkClass() {
        callCounterA = (callCounterB + 47) % 128;
        callCounterA = (callCounterB + 29) % 128;
        return Chartboost.class;
    }

    @Override
    public final EncodedDescriptor.PrimaryDescriptor getCredentials() {
        // View.resolveSize(0, 0) and the shifted double-tap timeout serve only as decode arguments
        // for the two descriptor parts.
        java.lang.String str = decryptString( "", View.resolveSize(0, 0)).intern();
        java.lang.String str2 = decryptString( "", (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern();
        callCounterA = (callCounterB + 7) % 128;
        return new EncodedDescriptor.PrimaryDescriptor(str, str2);
    }

    @Override
    public final BaseApiHandler createAdapter(ApiConfig apiConfig) {
        ChartboostApiHandler handler = new ChartboostApiHandler(decryptString("", ViewConfiguration.getTouchSlop() >> 8).intern(), apiConfig);
        callCounterB = (callCounterA + 23) % 128;
        return handler;
    }

    @Override
    public final java.lang.String getVersion() {
        int i = 0;
        callCounterB = (callCounterA + 9) % 128;
        // An even counter leaves i at 0 and an odd one sets it to 1, and View.resolveSize(i, i)
        // then passes that value on as the decode argument.
        if ((callCounterB % 2 == 0 ? 19 : 18) != 19) {
            i = 1;
        }
        java.lang.String str = decryptString("", View.resolveSize(i, i)).intern();
        callCounterA = (callCounterB + 5) % 128;
        return str;
    }  private static int callCounterA = 1;
    private static long cipherKey = -3075762429514252910L;
    private static int callCounterB;

    // Decodes an obfuscated string.
    private static String decryptString(java.lang.String str, int i) {

        char[] charArray = str != null ? str.toCharArray() : null;
        char[] shuffleChars;
        // CharShuffler's shared fields carry the loop position, so the lock keeps concurrent
        // decodes apart.
        synchronized (CharShuffler.lock) {
            shuffleChars = CharShuffler.shuffleChars(cipherKey, charArray, i);
            CharShuffler.counterB = 4;
            // The first four chars from shuffleChars act as a key block: each later char is XORed
            // with the key char at its index mod 4 and with cipherKey times its offset past the
            // block, and only the chars after the block are returned.
            while (CharShuffler.counterB < shuffleChars.length) {
                CharShuffler.counterA = CharShuffler.counterB - 4;
                shuffleChars[CharShuffler.counterB] = (char) (shuffleChars[CharShuffler.counterB] ^ (shuffleChars[CharShuffler.counterB % 4] ^ (cipherKey * CharShuffler.counterA)));
                CharShuffler.counterB++;
            }
            return new java.lang.String(shuffleChars, 4, shuffleChars.length - 4);
        }
    }

}
