package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.View;

public final class LessThanOperation extends IntComparisonOperation {
    private static char alphabetSize = '\u0001';
    private static char[] alphabet = {'<'};

    @Override
    final boolean matches(int comparison) {
        return comparison < 0;
    }

    @Override
    public final String getOperator() {
        return decode("v", Color.green(0) + 1, (byte) (58 - View.MeasureSpec.getSize(0))).intern();
    }

    public LessThanOperation(Node2 left, Node2 right, EncodedValue encodedValue) {
        super(left, right, encodedValue);
    }

    // Decodes an obfuscated string pairwise through the alphabet grid.
    private static String decode(String encoded, int length, byte shift) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (CipherState.lock) {
            char[] table = alphabet;
            char size = alphabetSize;
            char[] output = new char[length];
            if (length % 2 != 0) {
                length--;
                output[length] = (char) (input[length] - shift);
            }
            if (length > 1) {
                for (CipherState.lengthValue = 0; CipherState.lengthValue < length; CipherState.lengthValue += 2) {
                    CipherState.tempCharB = input[CipherState.lengthValue];
                    CipherState.tempCharA = input[CipherState.lengthValue + 1];
                    if (CipherState.tempCharB == CipherState.tempCharA) {
                        output[CipherState.lengthValue] = (char) (CipherState.tempCharB - shift);
                        output[CipherState.lengthValue + 1] = (char) (CipherState.tempCharA - shift);
                    } else {
                        CipherState.countValue = CipherState.tempCharB / size;
                        CipherState.indexA = CipherState.tempCharB % size;
                        CipherState.tempInt = CipherState.tempCharA / size;
                        CipherState.indexB = CipherState.tempCharA % size;
                        if (CipherState.indexA == CipherState.indexB) {
                            CipherState.countValue = ((CipherState.countValue + size) - 1) % size;
                            CipherState.tempInt = ((CipherState.tempInt + size) - 1) % size;
                            int firstIndex = (CipherState.countValue * size) + CipherState.indexA;
                            int secondIndex = (CipherState.tempInt * size) + CipherState.indexB;
                            output[CipherState.lengthValue] = table[firstIndex];
                            output[CipherState.lengthValue + 1] = table[secondIndex];
                        } else if (CipherState.countValue == CipherState.tempInt) {
                            CipherState.indexA = ((CipherState.indexA + size) - 1) % size;
                            CipherState.indexB = ((CipherState.indexB + size) - 1) % size;
                            int firstIndex = (CipherState.countValue * size) + CipherState.indexA;
                            int secondIndex = (CipherState.tempInt * size) + CipherState.indexB;
                            output[CipherState.lengthValue] = table[firstIndex];
                            output[CipherState.lengthValue + 1] = table[secondIndex];
                        } else {
                            int firstIndex = (CipherState.countValue * size) + CipherState.indexB;
                            int secondIndex = (CipherState.tempInt * size) + CipherState.indexA;
                            output[CipherState.lengthValue] = table[firstIndex];
                            output[CipherState.lengthValue + 1] = table[secondIndex];
                        }
                    }
                }
            }
            result = new String(output);
        }
        return result;
    }
}
