/*
 * Supplies the bridge with its TTAdSdk entry points: a name, the TTAdSdk class, a two-part
 * credentials descriptor, a version text and a TtAdSdkApiHandler bound to the given ApiConfig.
 * Each text comes from decryptString, which decodes pairs of 32-bit ints through a Feistel-style
 * round loop driven by the static cipherKey schedule. It then keeps as many chars as the caller's
 * length argument. callCounterA and callCounterB are static counters updated modulo 128 by each
 * method, and in getSdkName their parity selects the length.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public final class TtAdSdkAdapter implements SdkProvider {

    @Override
    public final java.lang.String getSdkName() {
        callCounterB = (callCounterA + 37) % 128;
        int i = 0;

        // getOffsetBefore on an empty text at offset 0 returns 0, so an odd counter gives a length
        // of 26 and an even one 35.
        if ((callCounterB % 2 != 0 ? 'I' : '4') != '4') {
            i = 26 - TextUtils.getOffsetBefore("", 0);
        } else {
            i = 35 - TextUtils.getOffsetBefore("", 0);
        }
        return decryptString(new int[]{}, i).intern();
    }

    @Override
    public final Class getSdkClass() {
        callCounterB = (callCounterA + 121) % 128;
        boolean z = false;

        if (!((callCounterB % 2 != 0))) {

            z = true;
        }

        Class<TTAdSdk> tTAdSdk;

        if (!z) {
            tTAdSdk = TTAdSdk.class;

            try {

                int i = 38 / 0;

            } catch (Throwable th) {

                throw th;

            }

        } else {

            tTAdSdk = TTAdSdk.class;
        }
        callCounterB = (callCounterA + 81) % 128;

        if ((callCounterB % 2 != 0 ? (char) 4 : (char) 'R') != 'R') {

            Object[] objArr = null;

            try {

                int length = objArr.length;
                return tTAdSdk;
            } catch (Throwable th2) {

                throw th2;

            }
        }
        return tTAdSdk;
    }

    @Override
    public final EncodedDescriptor.PrimaryDescriptor getCredentials() {

        // View.getDefaultSize(0, 0) returns the size 0 for an unspecified spec, giving a length of
        // 20; a touch slop under 256 shifts to 0, giving 3.
        int defaultSize = View.getDefaultSize(0, 0) + 20;

        int touchSlop = (ViewConfiguration.getTouchSlop() >> 8) + 3;

        EncodedDescriptor.PrimaryDescriptor primaryDescriptor = new EncodedDescriptor.PrimaryDescriptor(decryptString(new int[]{}, defaultSize).intern(), decryptString(new int[]{}, touchSlop).intern());

        callCounterB = (callCounterA + 79) % 128;

        if ((callCounterB % 2 == 0 ? (char) 16 : '!') != (char) 16) {

            try {

                ((TtAdSdkAdapter) null).superHashCode();
            } catch (Throwable th) {

                throw th;
            }
        }
        return primaryDescriptor;
    }

    @Override
    public final BaseApiHandler createAdapter(ApiConfig apiConfig) {

        // Any double-tap timeout under 65536 shifts to 0, so the handler name keeps 9 chars.
        int i = 9 - (ViewConfiguration.getDoubleTapTimeout() >> 16);

        TtAdSdkApiHandler handler = new TtAdSdkApiHandler(decryptString(new int[]{}, i).intern(), apiConfig);

        callCounterB = (callCounterA + 123) % 128;
        return handler;
    }

    @Override
    public final java.lang.String getVersion() {

        callCounterB = (callCounterA + 93) % 128;

        char c = '\n';

        int i = 0;

        // The timeout's sign is mapped to -1, 0 or 1 and subtracted from 10, so a positive timeout
        // gives a 9-char version, zero gives 10 and a negative one 11.
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();

        if ((zoomControlsTimeout < 0)) {

            i = -1;
        } else if (zoomControlsTimeout <= 0) {

            i = 0;
        } else {
            i = 1;
        }


        i = c - i;

        java.lang.String str = decryptString(new int[]{}, i).intern();

        int i2 = (callCounterB + 55) % 128;

        callCounterA = i2;

        return str;
    }  private static int callCounterA = 1;
    private static int[] cipherKey = {};
    private static int callCounterB;

    // Decodes an obfuscated string from 32-bit blocks.
    private static String decryptString(int[] iArr, int i) {

        // Block position and halves live in shared BlockCipher fields, so the lock serialises
        // decodes; reverse is applied to a clone, so cipherKey itself is never passed to it.
        synchronized (BlockCipher.lock) {
            char[] cArr = new char[4];
            // Each int yields two chars, so the buffer is twice the input length; ints are
            // consumed in pairs, so the input needs an even count.
            char[] cArr2 = new char[iArr.length << 1];
            int[] iArr2 = (int[]) cipherKey.clone();
            BlockCipher.blockIndex = 0;
            while (BlockCipher.blockIndex < iArr.length) {

                cArr[0] = (char) (iArr[BlockCipher.blockIndex] >> 16);
                cArr[1] = (char) iArr[BlockCipher.blockIndex];
                cArr[2] = (char) (iArr[BlockCipher.blockIndex + 1] >> 16);
                cArr[3] = (char) iArr[BlockCipher.blockIndex + 1];

                // Each pair of ints rebuilds the 32-bit left and right halves from its high and
                // low chars.
                BlockCipher.left = (cArr[0] << 16) + cArr[1];
                BlockCipher.right = (cArr[2] << 16) + cArr[3];
                // reverse is called on the key copy before the 16 rounds and again after the
                // block.
                BlockCipher.reverse(iArr2);
                int i2 = 0;
                while (i2 < 16) {

                    // Each round XORs left with the next key word, folds it through sboxMix into
                    // right, then swaps the halves; words 0 to 15 are used here and 16 and 17
                    // after the loop, so the key needs at least 18 words.
                    BlockCipher.left ^= iArr2[i2];
                    BlockCipher.right = BlockCipher.sboxMix(BlockCipher.left) ^ BlockCipher.right;

                    int i3 = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = i3;
                    i2++;
                }
                // This swap cancels the last round's swap before the closing XOR with key words 16
                // and 17.
                int i4 = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = i4;
                BlockCipher.right = i4 ^ iArr2[16];
                BlockCipher.left ^= iArr2[17];
                cArr[0] = (char) (BlockCipher.left >>> 16);
                cArr[1] = (char) BlockCipher.left;
                cArr[2] = (char) (BlockCipher.right >>> 16);
                cArr[3] = (char) BlockCipher.right;
                BlockCipher.reverse(iArr2);
                // A block at even index b fills output chars 2b to 2b+3; for example, block index
                // 2 fills positions 4 to 7.
                cArr2[BlockCipher.blockIndex << 1] = cArr[0];
                cArr2[(BlockCipher.blockIndex << 1) + 1] = cArr[1];
                cArr2[(BlockCipher.blockIndex << 1) + 2] = cArr[2];
                cArr2[(BlockCipher.blockIndex << 1) + 3] = cArr[3];
                BlockCipher.blockIndex += 2;
            }
            // Only the first i chars form the string, so a length above the decoded size throws.
            return new java.lang.String(cArr2, 0, i);
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }

}
