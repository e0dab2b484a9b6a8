/*
 * A ready callback that holds the system state string read during init. When ConfigProvider
 * becomes ready, it checks a decoded key against that state and marks Services ready only when
 * they do not match. decode builds a 16-bit keystream from four state words and four carry words.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.Gravity;
import android.view.KeyEvent;

final class Services$3$5
implements ReadyCallback {
    private static int branchFlag = 1;
    private static int branchCounter;
    private static char xorChar = '\u28c4';
    private static int xorInt;
    private static long xorLong;
    private Services$3 this$1;
    private String val$sysState;

    Services$3$5(Services$3 p0, String string) {
        this.this$1 = p0;
        this.val$sysState = string;
    }

    @Override
    public final void onReady() {
        int n = branchCounter + 65;
        branchFlag = n % 128;
        ConfigProvider configProvider = ConfigProvider.getInstance();
        // onReady is called only when matches returns false. On a match, readiness is left to
        // other callers of Services.onReady, such as Services$3$2.
        if (!configProvider.matches(decode(Gravity.getAbsoluteGravity(0, 0), "",
                "", (char) (KeyEvent.keyCodeFromString("") + 17114), "\0\0\0\0")
                .intern(), this.val$sysState)) {
            Services.onReady(this.this$1.this$0);
        }
        int n2 = branchCounter + 55;
        branchFlag = n2 % 128;
        // Obfuscation filler branch
        if (n2 % 2 == 0) {
            ((Services$3$5) null).super$hashCode();
        }
    }

    // Decodes an obfuscated string constant (multiply-with-carry keystream)
    private static String decode(int n, String string, String string2, char c, String string3) {
        char[] seed = (char[]) (string3 != null ? string3.toCharArray() : string3);
        char[] input = (char[]) (string2 != null ? string2.toCharArray() : string2);
        char[] key = (char[]) (string != null ? string.toCharArray() : string);
        String result;
        // MixState.index and MixState.mixed are shared statics, so concurrent decodes are
        // serialised on MixState.lock.
        synchronized (MixState.lock) {
            char[] state = (char[]) key.clone();
            char[] carry = (char[]) seed.clone();
            // c is XORed into the first state word and n is added to the third carry word, so the
            // same key and seed give a different stream for each c and n.
            state[0] = (char) (c ^ state[0]);
            carry[2] += (char) n;
            int length = input.length;
            char[] output = new char[length];
            MixState.index = 0;
            while (MixState.index < length) {
                int carryIndex = (MixState.index + 2) % 4;
                int stateIndex = (MixState.index + 3) % 4;
                // A multiply-with-carry step: state times 32718 plus carry, with the remainder mod
                // 65535 kept as the new state and the quotient as the new carry. For example,
                // state 2 and carry 5 give 65441, which becomes a remainder of 65441 with carry 0.
                MixState.mixed = (char) ((state[MixState.index % 4] * 32718 + carry[carryIndex]) % 65535);
                carry[stateIndex] = (char) ((state[stateIndex] * 32718 + carry[carryIndex]) / 65535);
                state[stateIndex] = MixState.mixed;
                int position = MixState.index;
                char inputChar = input[MixState.index];
                // The fresh state word is XORed with the input char and with the three static xor
                // fields to give one output char.
                output[position] = (char) (int) (state[stateIndex] ^ inputChar ^ xorLong ^ xorInt ^ xorChar);
                MixState.index++;
            }
            result = new String(output);
        }
        return result;
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
