package com.ironsource.adqualitysdk.sdk.bridge;

import java.io.UnsupportedEncodingException;

public final class OrOperation extends BinaryNode {
    private static char[] encodedChars = {69, 139};
    // Counters that only drive the obfuscated control flow.
    private static int flowCounter = 1;
    private static int flowState;

    public OrOperation(Node2 node, Node2 node2, EncodedValue encodedValue) {
        super(node, node2, encodedValue);
    }

    @Override
    public final Result2 evaluate(ExecutionContext executionContext, ValueResolver valueResolver) {
        return new Result2(getLeft().resolve(executionContext, valueResolver).getBoolean() || getRight().resolve(executionContext, valueResolver).getBoolean());
    }

    @Override
    public final String getOperator() {
        String str;
        int i = flowState + 81;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            str = decode(new int[]{0, 2, 15, 2}, "\u0001\u0000", false);
        } else {
            str = decode(new int[]{0, 2, 15, 2}, "\u0001\u0000", false);
        }
        return str.intern();
    }

    // Decodes an obfuscated string: bit-expands, rotates, optionally reverses and shifts the chars.
    private static String decode(int[] params, String str, boolean reverse) {
        byte[] bits;
        try {
            bits = str != null ? str.getBytes("ISO-8859-1") : null;
        } catch (UnsupportedEncodingException e) {
            throw rethrow(e);
        }
        synchronized (ByteDecodeState.lock) {
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = encodedChars;
            char[] chars = new char[length];
            System.arraycopy(source, offset, chars, 0, length);
            if (bits != null) {
                char[] expanded = new char[length];
                ByteDecodeState.index = 0;
                char previous = '\u0000';
                while (ByteDecodeState.index < length) {
                    if (bits[ByteDecodeState.index] == 1) {
                        expanded[ByteDecodeState.index] = (char) (((chars[ByteDecodeState.index] << 1) + 1) - previous);
                    } else {
                        expanded[ByteDecodeState.index] = (char) ((chars[ByteDecodeState.index] << 1) - previous);
                    }
                    previous = expanded[ByteDecodeState.index];
                    ByteDecodeState.index++;
                }
                chars = expanded;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }
            if (reverse) {
                char[] reversed = new char[length];
                ByteDecodeState.index = 0;
                while (ByteDecodeState.index < length) {
                    reversed[ByteDecodeState.index] = chars[(length - ByteDecodeState.index) - 1];
                    ByteDecodeState.index++;
                }
                chars = reversed;
            }
            if (shift > 0) {
                ByteDecodeState.index = 0;
                while (ByteDecodeState.index < length) {
                    chars[ByteDecodeState.index] = (char) (chars[ByteDecodeState.index] - params[2]);
                    ByteDecodeState.index++;
                }
            }
            return new String(chars);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
