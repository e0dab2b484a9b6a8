/*
 * Implements a strict greater-than node whose matches accepts only positive values and whose
 * operator text comes from decode, which holds the XorState lock while using that class's static
 * fields as its counter and key.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

public final class GreaterThanOperation extends IntComparisonOperation {
    private static long xorKey = -6312754524152339026L;

    @Override
    final boolean matches(int comparison) {
        return comparison > 0;
    }

    @Override
    public final String getOperator() {
        return decode("\ue590", (ViewConfiguration.getTouchSlop() >> 8) + 16811).intern();
    }

    public GreaterThanOperation(Node2 left, Node2 right, EncodedValue encodedValue) {
        super(left, right, encodedValue);
    }

    // XORs each character with its position times the key and the fixed mask.
    private static String decode(String encoded, int key) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (XorState.lock) {
            XorState.key = key;
            char[] output = new char[input.length];
            XorState.index = 0;
            while (XorState.index < input.length) {
                // At index 0 the index-times-key term is zero, so only the low 16 bits of xorKey
                // change the first character.
                output[XorState.index] = (char) (int) (input[XorState.index] ^ XorState.index * XorState.key ^ xorKey);
                XorState.index++;
            }
            result = new String(output);
        }
        return result;
    }
}
