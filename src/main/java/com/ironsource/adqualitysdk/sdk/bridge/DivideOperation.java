/*
 * Implements the division node: compute picks the result type from the operand types and divides,
 * while getOperator builds the node's operator text by passing constant arguments to decode, which
 * holds the DecodeState2 lock because it keeps its working values in that class's static fields.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;

public final class DivideOperation extends ArithmeticOperation {
    private static int tableOffset = 526918699;
    private static int charBase = -2123658984;
    private static short[] shortTable;
    private static int lengthOffset = 21;
    private static byte[] byteTable = {-20};

    @Override
    public final Number compute(Number left, Number right) {
        // Double takes precedence over Long, and Long over Integer, so 7 and 2 as Integers give
        // Integer 3 because int division truncates, while 7 and 2.0 give Double 3.5; a zero
        // divisor throws ArithmeticException on the Integer and Long paths and gives infinity or
        // NaN on the Double path.
        boolean leftIsDouble = left instanceof Double;
        if (leftIsDouble || (right instanceof Double)) {
            return Double.valueOf(left.doubleValue() / right.doubleValue());
        }
        // Any operand that is neither Double nor Long, such as a Short or Float, goes through
        // intValue here.
        if (!(left instanceof Long) && !(right instanceof Long)) {
            return Integer.valueOf(left.intValue() / right.intValue());
        }
        return Long.valueOf(left.longValue() / right.longValue());
    }

    @Override
    public final String getOperator() {
        int tableIndex = TextUtils.indexOf("", "", 0) - 526918699;
        int lengthSeed = -22 - Gravity.getAbsoluteGravity(0, 0);
        int firstChar = TextUtils.getTrimmedLength("") + 2123659031;
        float complexToFloat = TypedValue.complexToFloat(0);
        // Each argument is a fixed number plus the result of a library call on empty or zero
        // input; intern returns the pooled String, so repeated calls share one instance.
        return decode(tableIndex, lengthSeed, firstChar,
                (byte) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 20),
                (short) (61 - MotionEvent.axisFromString(""))).intern();
    }

    public DivideOperation(Node2 first, Node2 second, EncodedValue encodedValue) {
        super(first, second, encodedValue);
    }

    // Rebuilds an obfuscated string by walking the packed table backwards.
    private static String decode(int tableIndex, int lengthSeed, int firstChar, byte key, short shift) {
        StringBuilder sb;
        synchronized (DecodeState2.lock) {
            sb = new StringBuilder();
            int length = lengthSeed + lengthOffset;
            // A computed length of -1 means the length is stored in the table itself, and the walk
            // then starts one slot higher to skip that entry.
            boolean lengthFromTable = length == -1;
            if (lengthFromTable) {
                if (byteTable != null) {
                    length = (byte) (byteTable[tableOffset + tableIndex] + lengthOffset);
                } else {
                    length = (short) (shortTable[tableOffset + tableIndex] + lengthOffset);
                }
            }
            if (length > 0) {
                // The walk reads from the highest slot downward: for a length of 3 not taken from
                // the table, position starts at tableOffset + tableIndex + 1, reads that slot,
                // then the one below it.
                DecodeState2.position = tableIndex + length - 2 + tableOffset + (lengthFromTable ? 1 : 0);
                DecodeState2.key = key;
                DecodeState2.current = (char) (firstChar + charBase);
                sb.append(DecodeState2.current);
                DecodeState2.previous = DecodeState2.current;
                for (DecodeState2.index = 1; DecodeState2.index < length; DecodeState2.index++) {
                    if (byteTable != null) {
                        byte entry = byteTable[DecodeState2.position];
                        DecodeState2.position--;
                        DecodeState2.current = (char) (DecodeState2.previous + ((byte) (entry + shift) ^ DecodeState2.key));
                    } else {
                        short entry = shortTable[DecodeState2.position];
                        DecodeState2.position--;
                        DecodeState2.current = (char) (DecodeState2.previous + ((short) (entry + shift) ^ DecodeState2.key));
                    }
                    sb.append(DecodeState2.current);
                    DecodeState2.previous = DecodeState2.current;
                }
            }
        }
        return sb.toString();
    }
}
