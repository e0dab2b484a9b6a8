/*
 * Wraps a single node through Filter. evaluate takes the result of the Filter evaluation and calls
 * setNegated on it before returning it. toString puts decoded text in front of the Filter's own
 * text when a node is present, and returns decoded text alone when the node is null. decode
 * reverses a 16-round, pair-wise transform that uses four char keys.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Filter node that sets the negation flag on the result of its underlying node.
 */
public final class InvertingNode extends Filter {
    private static int opIndex = 1;
    private static int lastIndex = 0;
    /**
     * Constructs an inverting node.
     *
     * @param node The underlying node to be evaluated
     */
    public InvertingNode(Node2 node) {
        super(node);
    }

    @Override
    public final Result2 evaluate(ExecutionContext context, BridgeContext bridgeContext) {
        Result2 resul;
        boolean negated;
        int i = lastIndex + 33;
        opIndex = i % 128;
        if (i % 2 != 0) {
            // The Filter evaluation produces the result that receives the negation flag.
            Result2 parent = super.evaluate(context, bridgeContext);
            resul = parent;
            negated = true;
        } else {
            Result2 parent2 = super.evaluate(context, bridgeContext);
            resul = parent2;
            negated = false;
        }
        // The flag is set on the object the parent returned, and that same object is passed on to
        // the caller.
        resul.setNegated(negated);
        return resul;
    }

    @Override
    public final String toString() {
        String obj;
        int i = opIndex + 47;
        lastIndex = i % 128;
        int i2 = i % 2;
        // With no wrapped node there is nothing to describe, so only the decoded label is
        // returned.
        if (getNode() != null) {
            obj = new StringBuilder().append(decode("",
                    (ViewConfiguration.getTapTimeout() >> 16) + 7).intern())
                    .append(super.toString()).toString();
            int i3 = opIndex + 79;
            lastIndex = i3 % 128;
            int i4 = i3 % 2;
        } else {
            obj = decode("",
                    MotionEvent.axisFromString("") + 8).intern();
        }
        return obj;
    }

    // Decodes an obfuscated string literal (16-round block cipher over char pairs).
    private static String decode(String str, int limit) {
        // Reads the input two chars at a time, so its length must be even. limit must not be
        // larger than that length, or building the String at the end throws.
        char[] cArr = null;
        char[] str2 = (str == null ? cArr : str.toCharArray());
        // The shared static DecodeState3.index is the loop position, so the lock keeps concurrent
        // decodes apart.
        synchronized (DecodeState3.lock) {
            cArr = new char[str2.length];
            DecodeState3.index = 0;
            char[] data = new char[2];
            while (DecodeState3.index < str2.length) {
                data[0] = str2[DecodeState3.index];
                data[1] = str2[DecodeState3.index + 1];
                int sum = 58224;
                // Each of the 16 rounds first updates the second char from the first, then the
                // first from the updated second, lowering sum by the same step each time. The char
                // arithmetic wraps modulo 65536.
                for (int r = 0; r < 16; r++) {
                    data[1] -= (sum + data[0]) ^ (((data[0] << 4) + keyA) ^ ((data[0] >>> 5) + keyB));
                    data[0] -= (sum + data[1]) ^ (((data[1] << 4) + keyC) ^ ((data[1] >>> 5) + keyD));
                    sum -= 40503;
                }
                cArr[DecodeState3.index] = data[0];
                cArr[DecodeState3.index + 1] = data[1];
                DecodeState3.index += 2;
            }
        }
        // Only the first limit decoded chars make up the returned string.
        return new String(cArr, 0, limit);
    }

    private static char keyA = '\ub241';

    private static char keyB = '\u1e96';

    private static char keyC = '\uaf25';

    private static char keyD = '\u316d';
}
