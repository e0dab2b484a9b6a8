package com.ironsource.adqualitysdk.sdk.bridge;

public final class CharShuffler {
    public static final Object lock = new Object();
    public static int counterA;
    public static int counterB;

    // Moves up to four chars whose mask bit equals i to the front, the rest after them
    public static char[] shuffleChars(long j, char[] cArr, int i) {
        int length = cArr.length;
        char[] cArr2 = new char[length];
        int i2 = 0;
        int i3 = 4;
        for (int i4 = 0; i4 < cArr.length; i4++) {
            if ((((j >>> i4) & 1) != ((long) i) || i2 >= 4) && i3 < length) {
                cArr2[i3] = cArr[i4];
                i3++;
            } else {
                cArr2[i2] = cArr[i4];
                i2++;
            }
        }
        return cArr2;
    }
}
