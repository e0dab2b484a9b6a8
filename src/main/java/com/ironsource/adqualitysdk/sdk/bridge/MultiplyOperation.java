/*
 * Multiplies two numbers for an arithmetic expression node and picks the result type from the
 * operand types. compute multiplies as double when either operand is Double, as long when either
 * is Long, and as int otherwise. getOperator gets its symbol from a pair-wise decoder keyed by the
 * four static chars. The decoder holds DecodeState3's lock because it writes that class's static
 * index. The static counters are bumped on calls and choose between branches.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

public final class MultiplyOperation extends ArithmeticOperation {
    // Counters that only drive the obfuscated control flow.
    private static int flowCounter = 1;
    private static char secondHalfShrKey = '\u1ca3';
    private static char secondHalfShlKey = '\ud72c';
    private static char firstHalfShrKey = '\u6c7b';
    private static int flowState;
    private static char firstHalfShlKey = '\u5200';

    public MultiplyOperation(Node2 node, Node2 node2, EncodedValue encodedValue) {
        super(node, node2, encodedValue);
    }

    @Override
    public final Number compute(Number number, Number number2) {
        doubleResult: {
            if (!(number instanceof Double)) {
                int i = flowCounter + 63;
                flowState = i % 128;
                if (i % 2 == 0) {
                    if (number2 instanceof Double) {
                        break doubleResult;
                    }
                } else {
                    boolean isDouble = number2 instanceof Double;
                    ((MultiplyOperation) null).superHashCode();
                    if (isDouble) {
                        break doubleResult;
                    }
                }
                // Long arithmetic applies as soon as either side is a Long, so Integer 3 times
                // Long 4 gives Long 12.
                if (!(number instanceof Long)) {
                    int i2 = flowCounter + 7;
                    flowState = i2 % 128;
                    if (!(number2 instanceof Long)) {
                        // int multiplication wraps on overflow, so 65536 * 65536 as ints gives 0
                        // rather than 4294967296.
                        return number.intValue() * number2.intValue();
                    }
                }
                return number.longValue() * number2.longValue();
            }
        }
        // A Double on either side converts both values with doubleValue, so Integer 2 times Double
        // 1.5 gives Double 3.0.
        Double valueOf2 = number.doubleValue() * number2.doubleValue();
        int i3 = flowCounter + 27;
        flowState = i3 % 128;
        return valueOf2;
    }

    @Override
    public final String getOperator() {
        int i = flowCounter + 81;
        flowState = i % 128;
        // The second decode argument is the number of chars kept from the decoded output. Which
        // expression computes it depends on the parity of the counter sum.
        String s = decrypt("\u0580\u7b79", i % 2 != 0 ? ViewConfiguration.getEdgeSlop() % 46
                : (ViewConfiguration.getEdgeSlop() >> 16) + 1).intern();
        int i2 = flowCounter + 63;
        flowState = i2 % 128;
        if (i2 % 2 == 0) {
            return s;
        }
        int fault = 93 / 0;
        return s;
    }

    // Decodes an obfuscated string with a TEA-style block cipher working on char pairs.
    private static String decrypt(String str, int length) {
        char[] input = str != null ? str.toCharArray() : null;
        String result;
        synchronized (DecodeState3.lock) {
            // The output is as long as the input, and each pass reads two chars. An odd-length
            // input would overrun the array on the last pass.
            char[] output = new char[input.length];
            DecodeState3.index = 0;
            char[] pair = new char[2];
            while (DecodeState3.index < input.length) {
                pair[0] = input[DecodeState3.index];
                pair[1] = input[DecodeState3.index + 1];
                int sum = 58224;
                // Each of the sixteen rounds subtracts, from one half of the pair, a keyed mix of
                // the other half. Then sum steps down by a fixed amount. Char compound assignment
                // keeps every value wrapped to 16 bits.
                for (int round = 0; round < 16; round++) {
                    pair[1] -= pair[0] + sum ^ (pair[0] << 4) + secondHalfShlKey ^ (pair[0] >>> 5) + secondHalfShrKey;
                    pair[0] -= pair[1] + sum ^ (pair[1] << 4) + firstHalfShlKey ^ (pair[1] >>> 5) + firstHalfShrKey;
                    sum -= 40503;
                }
                output[DecodeState3.index] = pair[0];
                output[DecodeState3.index + 1] = pair[1];
                DecodeState3.index += 2;
            }
            // Only the first length chars become the result, so length must not exceed the input
            // length or the String constructor throws.
            result = new String(output, 0, length);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
