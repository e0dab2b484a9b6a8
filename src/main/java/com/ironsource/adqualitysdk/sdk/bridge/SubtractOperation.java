/*
 * Subtracts the right number from the left for an arithmetic expression node. compute subtracts as
 * double when either operand is Double, as long when either is Long, and as int otherwise.
 * getOperator builds a decoder offset, key and length from platform calls and XOR-decodes its
 * symbol from encodedChars. That decoding holds DecodeState's lock because it writes DecodeState's
 * static index.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.ViewConfiguration;

public final class SubtractOperation extends ArithmeticOperation {
    private static char[] encodedChars = {'\uf12d'};
    private static long xorMultiplier = 2809087756890191571L;
    // Counters that only drive the obfuscated control flow.
    private static int flowState;
    private static int flowCounter = 1;

    public SubtractOperation(Node2 node, Node2 node2, EncodedValue encodedValue) {
        super(node, node2, encodedValue);
    }

    @Override
    public final String getOperator() {
        int i = flowState + 119;
        flowCounter = i % 128;
        int offset;
        char key;
        int length;
        if (i % 2 == 0) {
            offset = -1 / TextUtils.indexOf("", '\u0012');
            key = (char) ((ViewConfiguration.getJumpTapTimeout() >> 114) + 61696);
            float pointLength = PointF.length(0.0f, 0.0f);
            length = 0 / (pointLength > 2.0f ? 1 : pointLength == 2.0f ? 0 : -1);
        } else {
            // On this branch, indexOf on an empty string returns -1, which makes the offset 0. A
            // zero-length point also makes the length 1, so exactly one char is decoded.
            offset = -1 - TextUtils.indexOf("", '0');
            key = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 61696);
            float pointLength = PointF.length(0.0f, 0.0f);
            length = 1 - (pointLength > 0.0f ? 1 : pointLength == 0.0f ? 0 : -1);
        }
        String intern = decrypt(offset, key, length).intern();
        int i2 = flowState + 93;
        flowCounter = i2 % 128;
        return intern;
    }

    @Override
    public final Number compute(Number number, Number number2) {
        if (!(number instanceof Double)) {
            int i = flowState + 21;
            flowCounter = i % 128;
            if (!(number2 instanceof Double)) {
                if (!(number instanceof Long) && !(number2 instanceof Long)) {
                    // int subtraction wraps on overflow, so Integer.MIN_VALUE - 1 gives
                    // Integer.MAX_VALUE. A Long on either side makes the subtraction long.
                    Integer integer = number.intValue() - number2.intValue();
                    int i2 = flowCounter + 101;
                    flowState = i2 % 128;
                    return integer;
                }
                return number.longValue() - number2.longValue();
            }
        }
        // A Double on either side converts both values with doubleValue, so Long 5 minus Double
        // 0.5 gives Double 4.5.
        Double valueOf = number.doubleValue() - number2.doubleValue();
        int i3 = flowCounter + 111;
        flowState = i3 % 128;
        if (i3 % 2 == 0) {
            return valueOf;
        }
        ((SubtractOperation) null).superHashCode();
        return valueOf;
    }

    // Decodes an obfuscated string by XOR with an index-dependent mask.
    private static String decrypt(int offset, char key, int length) {
        String result;
        synchronized (DecodeState.lock) {
            char[] output = new char[length];
            DecodeState.index = 0;
            while (DecodeState.index < length) {
                // Each char is the stored char XORed with index times xorMultiplier and with the
                // key. The char cast keeps only the low 16 bits of that long value. offset +
                // length must stay within encodedChars.
                output[DecodeState.index] = (char) (int) (encodedChars[DecodeState.index + offset] ^ DecodeState.index * xorMultiplier ^ key);
                DecodeState.index++;
            }
            result = new String(output);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
