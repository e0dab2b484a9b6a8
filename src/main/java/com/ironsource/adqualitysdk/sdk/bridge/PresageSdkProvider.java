/*
 * Supplies a further SDK's name, class, credentials, adapter and version, decoding each string
 * from packed ints through a Blowfish-style 16-round cipher that uses a copy of the static keys
 * array and helpers on BlockCipher. Each public method moves one static counter into the other by
 * a constant modulo 128 and branches on parity. BlockCipher.lock covers the shared static index
 * and the halves left and right, so decodes run one at a time.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.ImageFormat;
import android.view.ViewConfiguration;

import io.presage.Presage;

public final class PresageSdkProvider implements SdkProvider {
    private static int state = 1;
    private static int counter;
    private static int[] keys = {};

    @Override
    public final String getSdkName() {
        int i = counter + 109;
        state = i % 128;
        int i1 = i % 2;
        String intern = decodeString(new int[]{}, (ViewConfiguration.getTouchSlop() >> 8) + 18).intern();
        int i2 = state + 19;
        counter = i2 % 128;
        int i3 = i2 % 2;
        return intern;
    }

    @Override
    public final Class getSdkClass() {
        int i = counter + 1;
        state = i % 128;
        int i1 = i % 2;
        Class<Presage> cls = Presage.class;
        int i2 = counter + 125;
        state = i2 % 128;
        if (i2 % 2 == 0) {
            try {
                // Deliberate call on null on even state
                ((PresageSdkProvider) null).baseHashCode();
                return cls;
            } catch (Throwable th) {
                throw th;
            }
        }
        return cls;
    }

    @Override
    public final SdkInfo.SdkCredentials getCredentials() {
        SdkInfo.SdkCredentials sdkCredentials = new SdkInfo.SdkCredentials(decodeString(new int[]{}, (ViewConfiguration.getTouchSlop() >> 8) + 16).intern(), decodeString(new int[]{}, (ViewConfiguration.getPressedStateDuration() >> 16) + 3).intern());
        int i = counter + 49;
        state = i % 128;
        int i2 = i % 2;
        return sdkCredentials;
    }

    @Override
    public final ReflectiveBridge createAdapter(AdConfig2 adConfig2) {
        PresageAdapter presageAdapter = new PresageAdapter(decodeString(new int[]{}, (ViewConfiguration.getJumpTapTimeout() >> 16) + 5).intern(), adConfig2);
        int i = counter + 11;
        state = i % 128;
        if (i % 2 == 0) {
            try {
                int i1 = 29 / 0;
                return presageAdapter;
            } catch (Throwable th) {
                throw th;
            }
        }
        return presageAdapter;
    }

    @Override
    public final String getVersion() {
        int i = state + 111;
        counter = i % 128;
        int i1 = i % 2;
        String intern = decodeString(new int[]{}, ImageFormat.getBitsPerPixel(0) + 6).intern();
        int i2 = counter + 35;
        state = i2 % 128;
        if (i2 % 2 != 0) {
            return intern;
        }
        try {
            int i3 = 10 / 0;
            return intern;
        } catch (Throwable th) {
            throw th;
        }
    }

    // Decrypts pairs of packed ints with the 16-round block cipher and keeps the first i chars
    private static String decodeString(int[] iArr, int i) {
        String str;
        synchronized (BlockCipher.lock) {
            char[] cArr = new char[4];
            // Each input int yields two chars, so the output holds twice as many chars as the
            // input has ints.
            char[] cArr2 = new char[(iArr.length << 1)];
            // Working on a clone leaves the static keys array as it was for the next call,
            // whatever BlockCipher.reverse does to the copy.
            int[] iArr2 = (int[]) keys.clone();
            BlockCipher.index = 0;
            // Blocks are two ints, so an odd input length makes the read at index plus one throw.
            while (BlockCipher.index < iArr.length) {
                // Splitting each int into its high and low 16 bits and joining them again gives
                // left and right unchanged; 0x00410042 becomes chars 0x41 and 0x42.
                cArr[0] = (char) (iArr[BlockCipher.index] >> 16);
                cArr[1] = (char) iArr[BlockCipher.index];
                cArr[2] = (char) (iArr[BlockCipher.index + 1] >> 16);
                cArr[3] = (char) iArr[BlockCipher.index + 1];
                BlockCipher.left = (cArr[0] << 16) + cArr[1];
                BlockCipher.right = (cArr[2] << 16) + cArr[3];
                BlockCipher.reverse(iArr2);
                // Each round XORs left with the next key word, mixes it into right through
                // sboxMix, then swaps the halves.
                for (int i2 = 0; i2 < 16; i2++) {
                    int i3 = BlockCipher.left ^ iArr2[i2];
                    BlockCipher.left = i3;
                    BlockCipher.right = BlockCipher.sboxMix(i3) ^ BlockCipher.right;
                    int i4 = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = i4;
                }
                // Undoes the last round's swap before the final XOR with key words 16 and 17, so
                // the key array needs at least 18 entries.
                int i5 = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = i5;
                BlockCipher.right = i5 ^ iArr2[16];
                BlockCipher.left ^= iArr2[17];
                cArr[0] = (char) (BlockCipher.left >>> 16);
                cArr[1] = (char) BlockCipher.left;
                cArr[2] = (char) (BlockCipher.right >>> 16);
                cArr[3] = (char) BlockCipher.right;
                BlockCipher.reverse(iArr2);
                // The output offset is the index doubled: the block at input index 2 fills chars 4
                // to 7.
                cArr2[BlockCipher.index << 1] = cArr[0];
                cArr2[(BlockCipher.index << 1) + 1] = cArr[1];
                cArr2[(BlockCipher.index << 1) + 2] = cArr[2];
                cArr2[(BlockCipher.index << 1) + 3] = cArr[3];
                BlockCipher.index += 2;
            }
            // Keeps the first i chars; an i larger than the output throws.
            str = new String(cArr2, 0, i);
        }
        return str;
    }

    /**
     * Returns the identity hash that Object defines, reached through super.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
