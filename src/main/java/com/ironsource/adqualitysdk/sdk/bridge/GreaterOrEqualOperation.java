/*
 * Implements a greater-or-equal node: matches accepts zero or positive values, and getOperator
 * produces the node's operator text through decode, which shares the DecodeState2 fields and lock
 * with DivideOperation's decoder.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

public final class GreaterOrEqualOperation extends IntComparisonOperation {
    private static int tableOffset = -395530943;
    private static int lengthOffset = 55;
    private static short[] shortTable;
    private static int charBase = -575158923;
    private static byte[] byteTable = {-53, 103};

    @Override
    final boolean matches(int comparison) {
        // Unlike GreaterThanOperation, a value of 0 matches here, so 0 gives true while -1 gives
        // false.
        return comparison >= 0;
    }

    @Override
    public final String getOperator() {
        int maximumFlingVelocity = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 395530943;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // The three time and timeout values are each reduced to -1, 0 or 1 by the nested
        // conditionals before being added to a constant, so each of those arguments can move only
        // by that one step; the thread time is compared with -1 rather than 0.
        return decode(maximumFlingVelocity, -55 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 575158984,
                (byte) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 20),
                (short) (TextUtils.getOffsetAfter("", 0) - 85)).intern();
    }

    public GreaterOrEqualOperation(Node2 left, Node2 right, EncodedValue encodedValue) {
        super(left, right, encodedValue);
    }

    // Rebuilds an obfuscated string by walking the packed table backwards.
    private static String decode(int tableIndex, int lengthSeed, int firstChar, byte key, short shift) {
        String result;
        synchronized (DecodeState2.lock) {
            StringBuilder builder = new StringBuilder();
            int length = lengthSeed + lengthOffset;
            boolean lengthFromTable = false;
            // A length of -1 means the length is stored in the table; when byteTable is null,
            // shortTable is read instead, and the same choice is made again for every character.
            if (length == -1) {
                lengthFromTable = true;
                if (byteTable != null) {
                    length = (byte) (byteTable[tableOffset + tableIndex] + lengthOffset);
                } else {
                    length = (short) (shortTable[tableOffset + tableIndex] + lengthOffset);
                }
            }
            // A zero or negative length skips the loop and returns an empty string; otherwise the
            // first character is firstChar + charBase and each later one is the previous character
            // plus the xored table entry, so one wrong entry shifts every character after it.
            if (length > 0) {
                DecodeState2.position = ((length + tableIndex) - 2) + tableOffset + (lengthFromTable ? 1 : 0);
                DecodeState2.key = key;
                DecodeState2.current = (char) (firstChar + charBase);
                builder.append(DecodeState2.current);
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
                    builder.append(DecodeState2.current);
                    DecodeState2.previous = DecodeState2.current;
                }
            }
            result = builder.toString();
        }
        return result;
    }
}
