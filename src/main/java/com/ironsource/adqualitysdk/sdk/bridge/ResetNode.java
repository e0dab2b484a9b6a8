/*
 * A Step whose evaluate ignores both contexts and returns a new Result2 on which reset has been
 * called. toString returns an interned label produced by decode, which runs a carry-based
 * generator seeded from two of its string arguments and XORs its output with the data chars and
 * fixed keys.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

/**
 * Node whose evaluation yields a freshly reset result.
 */
public final class ResetNode extends Step {
    private static int opIndex = 1;
    private static int stateIndex = 0;
    /**
     * XORed into every output char of decode; only its low 16 bits survive the char cast.
     */
    private static long seedKey = -2485302560792829456L;

    @Override
    public final Result2 evaluate(ExecutionContext context, BridgeContext bridgeContext) {
        // A new object on each call, so results from separate evaluations never share state.
        Result2 result = new Result2(null);
        result.reset();
        int t = stateIndex + 11;
        opIndex = t % 128;
        if (t % 2 == 0) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable th) {
                throw th;
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        int o = opIndex + 105;
        stateIndex = o % 128;
        int p = o % 2;
        // The data, multiplier-state and carry-state strings are passed first, followed by an int
        // added to the state and a char key.
        String s = decode("", "",
                "",
                1897957315 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                (char) (ViewConfiguration.getEdgeSlop() >> 16)).intern();
        int j = opIndex + 29;
        stateIndex = j % 128;
        if (j % 2 != 0) {
            try {
                Object[] objArr = null;
                int length = objArr.length;
                return s;
            } catch (Throwable th) {
                throw th;
            }
        }
        return s;
    }

    // Decodes an obfuscated string literal using a keyed linear stream generator.
    private static String decode(String str, String str2, String str3, int i, char c) {
        // str is the data, str2 the multiplier state and str3 the carry state. Both state strings
        // need at least four chars, because they are indexed modulo 4 and at position 2.
        char[] cArr = null;
        char[] charArray = (str3 == null ? cArr : str3.toCharArray());
        char[] charArray2 = (str2 == null ? cArr : str2.toCharArray());
        char[] charArray3 = (str == null ? cArr : str.toCharArray());
        String result;
        synchronized (CharCipherState.lock) {
            // Working copies are used, so the caller's arrays are never changed by the state
            // updates below.
            char[] cArr2 = (char[]) charArray2.clone();
            char[] cArr3 = (char[]) charArray.clone();
            // The char key is XORed into the first multiplier entry and the int is added to the
            // third carry entry before generation starts.
            cArr2[0] = (char) (cArr2[0] ^ c);
            cArr3[2] = (char) (cArr3[2] + i);
            int length = charArray3.length;
            char[] cArr4 = new char[length];
            CharCipherState.index = 0;
            while (CharCipherState.index < length) {
                int i2 = (CharCipherState.index + 2) % 4;
                int i3 = (CharCipherState.index + 3) % 4;
                // At each step the carry entry at (k+2)%4 plus the multiplier entry times 32718 is
                // split by 65535. The remainder becomes the new multiplier entry at (k+3)%4, and
                // the quotient (computed from the multiplier at (k+3)%4) becomes the new carry
                // entry there.
                CharCipherState.temp = (char) ((cArr3[i2] + (cArr2[CharCipherState.index % 4] * 32718)) % 65535);
                cArr3[i3] = (char) ((cArr3[i2] + (cArr2[i3] * 32718)) / 65535);
                cArr2[i3] = CharCipherState.temp;
                int i4 = CharCipherState.index;
                // The fresh multiplier value is XORed with the data char and the keys to give
                // output char k.
                cArr4[i4] = (char) (((cArr2[i3] ^ charArray3[CharCipherState.index]) ^ seedKey) ^ keyOne ^ keyChar);
                CharCipherState.index = CharCipherState.index + 1;
            }
            result = new String(cArr4);
        }
        return result;
    }

    private static char keyChar;

    private static int keyOne;
}
