/*
 * Implements a not-equal comparison on top of ObjectComparisonOperation. matches converts an
 * integer comparison result to a boolean, and compareObjects compares references with != instead
 * of calling equals. getOperator decodes its symbol with a keystream generator. That generator
 * holds CharCipherState's lock because it writes the class's static index and state. The static
 * counters are updated on each call, and their parity chooses between branches.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.ViewConfiguration;

public final class NotEqualOperation extends ObjectComparisonOperation {
    private static long longMask;
    private static int intMask;
    // Counters that only drive the obfuscated control flow.
    private static int flowState;
    private static char charMask = '\u0718';
    private static int flowCounter = 1;

    public NotEqualOperation(Node2 node, Node2 node2, EncodedValue encodedValue) {
        super(node, node2, encodedValue);
    }

    @Override
    final boolean matches(int i) {
        int i2 = flowCounter + 73;
        flowState = i2 % 128;
        if (i2 % 2 != 0) {
            int fault = 24 / 0;
            if (i == 0) {
                return false;
            }
        } else if (i == 0) {
            // Zero maps to false, and a nonzero value continues to the true return below.
            return false;
        }
        int i3 = flowCounter + 119;
        flowState = i3 % 128;
        if (i3 % 2 == 0) {
            return true;
        }
        int length = ((Object[]) null).length;
        return true;
    }

    @Override
    final boolean compareObjects(Object obj, Object obj2) {
        int i = flowState + 55;
        flowCounter = i % 128;
        // Identical references, including two nulls, always give false. A distinct pair gives true
        // only when the counter sum is even, and false otherwise.
        if (obj != obj2) {
            int i2 = flowCounter + 27;
            flowState = i2 % 128;
            if (i2 % 2 == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String getOperator() {
        int i = flowCounter + 125;
        flowState = i % 128;
        String decrypt = decrypt("\u260f\u83a9", "\u54dc\u4ce8\u85c6\uc73d", "\0\0\0\0", TextUtils.indexOf("", "", 0),
                (char) (15749 - (ViewConfiguration.getJumpTapTimeout() >> 16))).intern();
        int i2 = flowCounter + 3;
        flowState = i2 % 128;
        if (i2 % 2 == 0) {
            return decrypt;
        }
        int fault = 63 / 0;
        return decrypt;
    }

    // Decodes an obfuscated string with a keystream from a multiply-with-carry generator.
    private static String decrypt(String str, String str2, String str3, int i, char c) {
        char[] seed = str3 != null ? str3.toCharArray() : null;
        char[] key = str2 != null ? str2.toCharArray() : null;
        char[] input = str != null ? str.toCharArray() : null;
        String result;
        synchronized (CharCipherState.lock) {
            // The key and seed arrays are cloned so that the in-place updates below stay local to
            // this call. c is XORed into the first key char, and i is added to the third seed
            // char.
            char[] keyCopy = key.clone();
            char[] seedCopy = seed.clone();
            keyCopy[0] = (char) (c ^ keyCopy[0]);
            seedCopy[2] += (char) i;
            int length = input.length;
            char[] output = new char[length];
            CharCipherState.index = 0;
            while (CharCipherState.index < length) {
                // The state rotates over four slots, and i2 and i3 are the slots two and three
                // ahead. For example, index 0 uses slots 2 and 3, and index 1 uses slots 3 and 0.
                int i2 = (CharCipherState.index + 2) % 4;
                int i3 = (CharCipherState.index + 3) % 4;
                // The next state is the key char times 32718 plus a seed char, reduced mod 65535.
                // The quotient by 65535 is stored back into the seed slot as a carry.
                CharCipherState.nextState = (char) ((keyCopy[CharCipherState.index % 4] * 32718 + seedCopy[i2]) % 65535);
                seedCopy[i3] = (char) ((keyCopy[i3] * 32718 + seedCopy[i2]) / 65535);
                keyCopy[i3] = CharCipherState.nextState;
                int position = CharCipherState.index;
                char encoded = input[CharCipherState.index];
                // Each output char is the input char XORed with the fresh state char and the three
                // static masks.
                output[position] = (char) (int) (keyCopy[i3] ^ encoded ^ longMask ^ intMask ^ charMask);
                CharCipherState.index++;
            }
            result = new String(output);
        }
        return result;
    }
}
