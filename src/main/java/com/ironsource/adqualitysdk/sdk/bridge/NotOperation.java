/*
 * Logical negation node. evaluate resolves its single operand and wraps the inverted boolean in a
 * Result2. toString decodes a prefix string at runtime and appends the operand's own string form.
 * The decoder writes DecodeState2's static fields under that class's lock. It starts from one
 * computed char and adds decoded deltas read backwards from a static table.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

public final class NotOperation extends Node2 {

    private static byte[] encodedBytes = {-34};

    private static int lengthOffset = 35;

    private static int charOffset = 1990010176;

    private static int indexOffset = 167559053;

    private static short[] encodedShorts;

    // Counters that only drive the obfuscated control flow.
    private static int flowCounter = 1;

    private static int flowState;

    /**
     * The single child node, which is resolved again on every evaluate call.
     */
    private Node2 operand;

    public NotOperation(Node2 node2, EncodedValue encodedValue) {
        super(encodedValue);
        this.operand = node2;
    }

    @Override
    public final Result2 evaluate(ExecutionContext executionContext, ValueResolver valueResolver) {
        // The operand's result is read as a boolean; evaluation is not short-circuited since there
        // is one operand.
        return new Result2(!this.operand.resolve(executionContext, valueResolver).getBoolean());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The argument expressions combine platform calls with fixed constants to form the
        // decoder's start char, length, mask and delta adjustment. The decoded prefix is interned
        // before the operand is appended.
        sb.append(decryptString(-184336269 - Color.rgb(0, 0, 0), TextUtils.lastIndexOf("", '0') - 35, -1990010143 - (ViewConfiguration.getDoubleTapTimeout() >> 16), (byte) TextUtils.getOffsetAfter("", 0), (short) (TextUtils.getTrimmedLength("") - 84)).intern());
        sb.append(this.operand);
        String sb2 = sb.toString();
        int i = flowState + 109;
        flowCounter = i % 128;
        return sb2;
    }

    // Decodes an obfuscated string as running deltas read backwards from the encoded table.
    private static String decryptString(int i, int i2, int i3, byte b, short s) {
        String result;
        synchronized (DecodeState2.lock) {
            StringBuilder sb = new StringBuilder();
            // A computed length of -1 means the real length is stored in the table at indexOffset
            // + i. In that case reading starts one slot further on.
            int length = i2 + lengthOffset;
            boolean lengthEncoded = length == -1;
            if (lengthEncoded) {
                if (encodedBytes != null) {
                    length = (byte) (encodedBytes[indexOffset + i] + lengthOffset);
                } else {
                    // encodedShorts is read only when encodedBytes is null.
                    length = (short) (encodedShorts[indexOffset + i] + lengthOffset);
                }
            }
            // A length of zero or less skips decoding and yields an empty string.
            if (length > 0) {
                DecodeState2.position = i + length - 2 + indexOffset + (lengthEncoded ? 1 : 0);
                DecodeState2.mask = b;
                // The first char comes straight from i3 plus charOffset. Each later char is the
                // previous char plus the table entry adjusted by s and XORed with the mask. For
                // example, a previous char of 'a' (97) with an adjusted delta of 1 gives 'b'.
                DecodeState2.current = (char) (i3 + charOffset);
                sb.append(DecodeState2.current);
                DecodeState2.previous = DecodeState2.current;
                DecodeState2.counter = 1;
                while (DecodeState2.counter < length) {
                    if (encodedBytes != null) {
                        // position is post-decremented, so the table range is consumed from its
                        // last entry back toward its first.
                        byte delta = encodedBytes[DecodeState2.position--];
                        DecodeState2.current = (char) (DecodeState2.previous + ((byte) (delta + s) ^ DecodeState2.mask));
                    } else {
                        short delta = encodedShorts[DecodeState2.position--];
                        DecodeState2.current = (char) (DecodeState2.previous + ((short) (delta + s) ^ DecodeState2.mask));
                    }
                    sb.append(DecodeState2.current);
                    DecodeState2.previous = DecodeState2.current;
                    DecodeState2.counter++;
                }
            }
            result = sb.toString();
        }
        return result;
    }
}
