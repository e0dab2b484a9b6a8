/*
 * A background task that asks the Services storage for one string under a key produced by decode.
 * The result comes back later, through a Services$2$2 callback that holds this task and so its
 * services, enabled, tag and verbose fields. Every decode call shares the four static char keys k0
 * to k3.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.MotionEvent;

final class Services$2
extends BaseTask {
    private static int branchCounter;
    private static int branchFlag = 1;
    private static char k0 = '\u1b56';
    private static char k1 = '\u8e8d';
    private static char k3 = '\u2473';
    private static char k2 = '\uc114';
    final Services services;
    final boolean enabled;
    final String tag;
    final boolean verbose;

    Services$2(Services p0, boolean p1, String p2, boolean p3) {
        this.services = p0;
        this.enabled = p1;
        this.tag = p2;
        this.verbose = p3;
    }

    @Override
    public final void execute() {
        // The read is asynchronous. execute returns at once and the value arrives later in
        // Services$2$2, so nothing after this line can rely on it.
        Services.getStorage(this.services).getStringAsync(decode("", 13 - MotionEvent.axisFromString("")).intern(), new Services$2$2(this));
        // Taking modulo 128 keeps branchFlag in 0..127. For example, branchCounter 0 gives n 53
        // and branchFlag 53, and 53 is odd, so the block below is skipped.
        int n = branchCounter + 53;
        branchFlag = n % 128;
        // Obfuscation filler branch
        if (n % 2 == 0) {
            ((Services$2) null).super$hashCode();
        }
    }

    // Decodes an obfuscated string constant (TEA-style rounds)
    private static String decode(String string, int length) {
        char[] input = (char[]) (string != null ? string.toCharArray() : string);
        String result;
        // The loop index lives in the shared static TeaState.index, so every caller must hold
        // TeaState.lock to keep concurrent decodes apart.
        synchronized (TeaState.lock) {
            char[] output = new char[input.length];
            TeaState.index = 0;
            char[] pair = new char[2];
            // Each pass reads index and index+1, so the input must have an even length.
            while (TeaState.index < input.length) {
                pair[0] = input[TeaState.index];
                pair[1] = input[TeaState.index + 1];
                // Each pair gets 16 rounds. sum starts at 58224 and drops by 40503 per round, and
                // char arithmetic wraps modulo 65536. Each half is reduced using the other half
                // shifted by 4 and 5 bits, plus the k keys.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    pair[1] -= pair[0] + sum ^ (pair[0] << 4) + k0 ^ (pair[0] >>> 5) + k1;
                    pair[0] -= pair[1] + sum ^ (pair[1] << 4) + k2 ^ (pair[1] >>> 5) + k3;
                    sum -= 40503;
                }
                output[TeaState.index] = pair[0];
                output[TeaState.index + 1] = pair[1];
                TeaState.index += 2;
            }
            // Only the first length chars are kept, so length must not exceed the input length.
            result = new String(output, 0, length);
        }
        return result;
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
