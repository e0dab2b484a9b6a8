/*
 * Reports a result as an error. run reads the result's info code, or uses -1 when the result is
 * null, and gives the callback the result plus a decoded message with that code appended.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.KeyEvent;

final class ResultReportTask extends BaseTask {

    private static int counter;
    private static int index;
    private static long mask;
    private Callback callback;

    private Result2 result;

    static {
        counter = 1;
        index = 0;
        // This is the XOR mask for decode. Casting the long expression to char keeps only its low
        // 16 bits.
        mask = -8666369193779981193L;
    }

    ResultReportTask(Result2 result, Callback callback) {
        this.result = result;
        this.callback = callback;
    }

    // Decodes an obfuscated string with the shared cipher state.
    private static String decode(String encoded, int key) {
        char[] c = encoded != null ? encoded.toCharArray() : null;
        String str;
        // The lock guards CipherState2's shared key and index; the loop also uses that index as
        // its counter.
        synchronized (CipherState2.lock) {
            CipherState2.key = key;
            char[] cArr = new char[c.length];
            CipherState2.index = 0;
            while (CipherState2.index < c.length) {
                cArr[CipherState2.index] = (char) (c[CipherState2.index] ^ (CipherState2.index * CipherState2.key) ^ mask);
                CipherState2.index++;
            }
            str = new String(cArr);
        }
        return str;
    }

    @Override
    public final void run() throws Exception {
        int a = counter + 45;
        index = a % 128;
        int checksum = -1;
        if (this.result != null) {
            checksum = this.result.getInfo().getCode();
            int b = index + 31;
            counter = b % 128;
            b %= 2;
        }
        // normalizeMetaState(0) returns 0, so the key equals the literal. For a null result, the
        // message ends in -1.
        callback.onError(this.result, decode("", 49739 - KeyEvent.normalizeMetaState(0)).intern() + checksum);
    }
}
