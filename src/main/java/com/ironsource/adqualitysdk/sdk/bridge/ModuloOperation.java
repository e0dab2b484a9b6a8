package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.SystemClock;
import android.text.TextUtils;

public final class ModuloOperation extends ArithmeticOperation {

    // Counters that only drive the obfuscated control flow.
    private static int flowState;
    private static int flowCounter = 1;
    private static char gridWidth = '\u0001';
    private static char[] cipherTable = {'%'};

    public ModuloOperation(Node2 node, Node2 node2, EncodedValue encodedValue) {
        super(node, node2, encodedValue);
    }

    @Override
    public final String getOperator() {
        int i = flowCounter + 119;
        flowState = i % 128;
        int length = -TextUtils.lastIndexOf("", '0', 0);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        String decrypt = decrypt("\u009e", length,
                (byte) (122 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1))).intern();
        int i2 = flowState + 43;
        flowCounter = i2 % 128;
        return decrypt;
    }

    @Override
    public final Number compute(Number number, Number number2) {
        int i = flowCounter + 67;
        flowState = i % 128;
        doubleResult: {
            if (i % 2 != 0) {
                boolean isDouble = number instanceof Double;
                ((ModuloOperation) null).superHashCode();
                if (isDouble) {
                    break doubleResult;
                }
            } else if (number instanceof Double) {
                break doubleResult;
            }
            if (!(number2 instanceof Double)) {
                if (!(number instanceof Long) && !(number2 instanceof Long)) {
                    return number.intValue() % number2.intValue();
                }
                return number.longValue() % number2.longValue();
            }
        }
        Double result = number.doubleValue() % number2.doubleValue();
        int i2 = flowState + 45;
        flowCounter = i2 % 128;
        if (i2 % 2 == 0) {
            ((ModuloOperation) null).superHashCode();
            return result;
        }
        return result;
    }

    // Decodes an obfuscated string with a Playfair-style cipher over char pairs.
    private static String decrypt(String str, int length, byte shift) {
        char[] input = str != null ? str.toCharArray() : null;
        String result;
        synchronized (CipherState.lock) {
            char[] table = cipherTable;
            char width = gridWidth;
            char[] output = new char[length];
            if (length % 2 != 0) {
                length--;
                output[length] = (char) (input[length] - shift);
            }
            if (length > 1) {
                CipherState.index = 0;
                while (CipherState.index < length) {
                    CipherState.firstChar = input[CipherState.index];
                    CipherState.secondChar = input[CipherState.index + 1];
                    if (CipherState.firstChar == CipherState.secondChar) {
                        output[CipherState.index] = (char) (CipherState.firstChar - shift);
                        output[CipherState.index + 1] = (char) (CipherState.secondChar - shift);
                    } else {
                        CipherState.firstRow = CipherState.firstChar / width;
                        CipherState.firstColumn = CipherState.firstChar % width;
                        CipherState.secondRow = CipherState.secondChar / width;
                        CipherState.secondColumn = CipherState.secondChar % width;
                        if (CipherState.firstColumn == CipherState.secondColumn) {
                            CipherState.firstRow = (CipherState.firstRow + width - 1) % width;
                            CipherState.secondRow = (CipherState.secondRow + width - 1) % width;
                            int first = CipherState.firstRow * width + CipherState.firstColumn;
                            int second = CipherState.secondRow * width + CipherState.secondColumn;
                            output[CipherState.index] = table[first];
                            output[CipherState.index + 1] = table[second];
                        } else if (CipherState.firstRow == CipherState.secondRow) {
                            CipherState.firstColumn = (CipherState.firstColumn + width - 1) % width;
                            CipherState.secondColumn = (CipherState.secondColumn + width - 1) % width;
                            int first = CipherState.firstRow * width + CipherState.firstColumn;
                            int second = CipherState.secondRow * width + CipherState.secondColumn;
                            output[CipherState.index] = table[first];
                            output[CipherState.index + 1] = table[second];
                        } else {
                            int first = CipherState.firstRow * width + CipherState.secondColumn;
                            int second = CipherState.secondRow * width + CipherState.firstColumn;
                            output[CipherState.index] = table[first];
                            output[CipherState.index + 1] = table[second];
                        }
                    }
                    CipherState.index += 2;
                }
            }
            result = new String(output);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
