/*
 * Implements the + operator of the expression language. Both operands are resolved, and a String
 * on either side turns the operation into concatenation. Otherwise the operands' numbers are added
 * in the widest type present: double, then long, then int. Static counters step on every call, and
 * the parity of each new value picks one of two code paths. getOperator returns its text through
 * decode, which shares static index state and so runs under a lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.widget.ExpandableListView;

/**
 * Addition on numbers or string concatenation
 */
public final class AddExpression extends BinaryNode {

    /**
     * Shared static step counters, kept in 0..127 by the mod 128 updates; all instances use them
     * without synchronization.
     */
    private static int sequence = 1, tempCounter;
    /**
     * Key for decode; each output char is XORed with its position offset times this value,
     * truncated to 16 bits.
     */
    private static long cipherKey = 7712052635230817070L;

    public AddExpression(Node2 left, Node2 right, EncodedValue encoded) {
        super(left, right, encoded);
    }

    /**
     * Left is resolved before right on both paths, so any side effects of the operands happen in
     * that order. Examples: "a" + 1 gives "a1", 1 + "a" gives "1a", 1.5 + 2 gives 3.5, 2 + 3L
     * gives 5L and 2 + 3 gives int 5.
     */
    @Override
    public Result2 evaluate(ExecutionContext context, BridgeContext bridge) {
        int step = tempCounter + 109;
        sequence = step % 128;
        Result2 left;
        Result2 right;
        concat: {
            if (step % 2 == 0) {
                left = getLeft().resolve(context, bridge);
                right = getRight().resolve(context, bridge);
                boolean leftIsString = left.getValue() instanceof String;
                int marker;
                try {
                    int length = ((Object[]) null).length;
                    marker = !leftIsString ? 76 : 63;
                } catch (Throwable e) {
                    throw e;
                }
                if (marker != 76) {
                    break concat;
                }
            } else {
                left = getLeft().resolve(context, bridge);
                right = getRight().resolve(context, bridge);
                if (left.getValue() instanceof String) {
                    break concat;
                }
            }
            // Only reached when the left value is not a String; a String on the right still forces
            // concatenation.
            if (!(right.getValue() instanceof String)) {
                Number number = left.getNumber();
                Number number2 = right.getNumber();
                if ((!(number instanceof Double) ? 6 : 64) != 6 || number2 instanceof Double) {
                    return new Result2(number.doubleValue() + number2.doubleValue());
                }
                if (!(number instanceof Long)) {
                    int next = sequence + 61;
                    tempCounter = next % 128;
                    int parity = next % 2;
                    // Int addition is used only when neither side is a Long or Double, and it
                    // wraps on overflow: Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE.
                    if (!(number2 instanceof Long)) {
                        return new Result2(number.intValue() + number2.intValue());
                    }
                }
                return new Result2(number.longValue() + number2.longValue());
            }
        }
        // StringBuilder.append(Object) writes a null value as "null".
        Result2 result2 = new Result2(new StringBuilder().append(left.getValue()).append(right.getValue()).toString());
        int next = tempCounter + 93;
        sequence = next % 128;
        if (next % 2 == 0) {
            try {
                int unused = 57 / 0;
                return result2;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result2;
    }

    @Override
    public String getOperator() {
        int step = tempCounter + 93;
        sequence = step % 128;
        int parity = step % 2;
        String operator = decode("\u228d\u22a6\u61c8\udcd8\u1a87", -1 - ExpandableListView.getPackedPositionChild(0L)).intern();
        int next = sequence + 67;
        tempCounter = next % 128;
        int nextParity = next % 2;
        return operator;
    }

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decode(String encoded, int mode) {
        // The first four expanded chars act as a per-string key and are dropped from the result.
        // Each later char is XORed with key char index % 4 and with (index - 4) * cipherKey.
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String result;
        synchronized (XorCipherState.lock) {
            char[] decoded = XorCipherState.expand(cipherKey, chars, mode);
            XorCipherState.index = 4;
            while (XorCipherState.index < decoded.length) {
                XorCipherState.offset = XorCipherState.index - 4;
                decoded[XorCipherState.index] = (char) (int) (decoded[XorCipherState.index] ^ decoded[XorCipherState.index % 4] ^ XorCipherState.offset * cipherKey);
                XorCipherState.index++;
            }
            result = new String(decoded, 4, decoded.length - 4);
        }
        return result;
    }
}
