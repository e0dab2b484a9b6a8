/*
 * Holds four string parts and joins them into one descriptor string. buildDescriptor concatenates
 * the parts with decoded separators. While the instance is valid and ConfigProvider supplies a
 * non-empty seed, it also puts a decoded prefix and that seed in front. normalizeDescriptor then
 * replaces every occurrence of one decoded substring in that result. The three nested subclasses
 * take part1 and part3 from the caller and decode part2 and part4 with their own decoders. Each
 * decoder locks its own shared static state. The accessors, invalidate and normalizeDescriptor
 * also advance stateIndex and stateCounter modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public class EncodedDescriptor {

    private static int stateIndex = 1;
    /**
     * keyA to keyD are the four 16-bit key words that decode mixes into every round.
     */
    private static char keyA = (char) 41462;
    private static int stateCounter = 0;
    private static char keyB = (char) 17480;
    private static char keyC = (char) 7885;
    private static char keyD = (char) 10454;
    private String part1;
    private String part2;
    private String part3;
    private String part4;
    /**
     * Starts true and only invalidate clears it; it gates the seed section in buildDescriptor.
     */
    private boolean valid;

    /**
     * Private, so instances come only from the nested subclasses.
     */
    private EncodedDescriptor(String part1, String part2, String part3, String part4) {
        this.part1 = part1;
        this.part2 = part2;
        this.part3 = part3;
        this.part4 = part4;
        this.valid = true;
    }

    /**
     * Returns ConfigProvider's seed as is. buildDescriptor treats null and empty alike through
     * TextUtils.isEmpty.
     */
    private static String resolveSeed() {
        int counter = stateCounter + 89;
        stateIndex = counter % 128;
        int parity = counter % 2;
        String seed = ConfigProvider.getInstance().getSeed();
        int next = stateCounter + 23;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
            return seed;
        }

        return seed;
    }

    public final String getPart1() {
        int counter = stateIndex + 53;
        stateCounter = counter % 128;
        String value;
        if (counter % 2 != 0) {
            value = this.part1;
            ((EncodedDescriptor) null).hashCode();
        } else {
            value = this.part1;
        }

        int next = stateCounter + 27;
        stateIndex = next % 128;
        int parity = next % 2;
        return value;
    }

    public final String getPart3() {
        int counter = stateIndex + 105;
        stateCounter = counter % 128;
        String value;
        if (counter % 2 != 0) {
            value = this.part3;
            int failure = 38 / 0;
        } else {
            value = this.part3;
        }

        int next = stateCounter + 35;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
            return value;
        }
        return value;
    }

    /**
     * Only the seed section depends on this flag; the parts and separators are still emitted
     * afterwards.
     */
    public final void invalidate() {
        int counter = stateCounter + 59;
        stateIndex = counter % 128;
        this.valid = false;
        int next = stateIndex + 17;
        stateCounter = next % 128;
        int parity = next % 2;
    }

    public final String buildDescriptor() {
        long var1 = ExpandableListView.getPackedPositionForChild(0, 0);
        // The sign of the packed position picks the prefix length: 9, 10 or 11 for a negative,
        // zero or positive value.
        int var3 = ((var1 < 0L ? -1 : (var1 == 0L ? 0 : 1)) + 10);
        String var4 = decode("", var3).intern();
        String var5 = resolveSeed();
        boolean var6 = this.valid;
        if (var6) {
            int counter = stateCounter + 79;
            stateIndex = counter % 128;
            int var7 = counter % 2;
            // The seed section appears only when valid is set and the seed is neither null nor
            // empty. Otherwise the result goes straight from the prefix to part1.
            if (!TextUtils.isEmpty(var5)) {
                int var8 = Color.argb(0, 0, 0, 0);
                // Color.argb(0, 0, 0, 0) and getPackedPositionType(0L) are both 0, so the seed
                // sits between a 4-char and a 1-char separator.
                var4 = var4 + decode("", 4 - var8).intern() + var5 + decode("", 1 - ExpandableListView.getPackedPositionType(0L)).intern();
                int next = stateCounter + 27;
                stateIndex = next % 128;
                int var10 = next % 2;
            }
        }

        // Both timeouts shift to 0 for values below 65536 ms, and normalizeMetaState(0) is 0, so
        // the separators are 1, 5 and 1 chars. A null part appears as the text "null" through
        // concatenation.
        var4 = var4 + this.part1 + decode("", (ViewConfiguration.getJumpTapTimeout() >> 16) + 1).intern() + this.part2 + decode("", KeyEvent.normalizeMetaState(0) + 5).intern() + this.part3 + decode("", 1 - (ViewConfiguration.getTapTimeout() >> 16)).intern() + this.part4;
        return var4;
    }

    public final String normalizeDescriptor() {
        int counter = stateIndex + 7;
        stateCounter = counter % 128;
        int var1 = counter % 2;
        String descriptor = buildDescriptor();
        // combineMeasuredStates(0, 0) is 0, so the target is 1 char. A positive key timeout makes
        // the replacement 1 char as well.
        String target = decode("", View.combineMeasuredStates(0, 0) + 1).intern();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // String.replace swaps every occurrence and returns the string unchanged when the target
        // is absent.
        String var6 = descriptor.replace(target, decode("", (globalActionKeyTimeout < 0L ? -1 : (globalActionKeyTimeout == 0L ? 0 : 1))).intern());
        int next = stateIndex + 83;
        stateCounter = next % 128;
        int var5 = next % 2;
        return var6;
    }

    // Decrypts the input in two-char blocks with 16 rounds of a TEA-style cipher.
    private static String decode(String encoded, int length) {
        // A null input leaves chars null, so chars.length below throws a NullPointerException.
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (DecodeState.lock) {
            char[] output = new char[chars.length];
            DecodeState.index = 0;
            char[] block = new char[2];
            // Chars are read in pairs, so the input needs an even length.
            while (DecodeState.index < chars.length) {
                block[0] = chars[DecodeState.index];
                block[1] = chars[DecodeState.index + 1];
                // The round constant drops by 40503 each round, to 17721 after the first. The
                // compound assignments cast back to char, so block values wrap modulo 65536.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    // Addition binds tighter than XOR, so each step XORs three sums: the other
                    // half plus the constant, its left shift plus a key, and its unsigned right
                    // shift plus a key.
                    block[1] -= block[0] + sum ^ (block[0] << 4) + keyC ^ (block[0] >>> 5) + keyA;
                    block[0] -= block[1] + sum ^ (block[1] << 4) + keyD ^ (block[1] >>> 5) + keyB;
                    sum -= 40503;
                }

                output[DecodeState.index] = block[0];
                output[DecodeState.index + 1] = block[1];
                DecodeState.index += 2;
            }

            result = new String(output, 0, length);
        }
        return result;
    }

    public static final class PrimaryDescriptor extends EncodedDescriptor {

        /**
         * Used both as the shuffle seed and as the per-position XOR multiplier.
         */
        private static long serialSeed = -3719001110672187150L;

        /**
         * getPressedStateDuration() >> 16 is 0 for durations below 65536, and
         * TextUtils.indexOf("", "") is 0, so both parts get 0 as the second argument.
         */
        public PrimaryDescriptor(String var1, String var2) {
            super(
                    var1,
                    decodeStringA(
                            "", ViewConfiguration.getPressedStateDuration() >> 16).intern(), var2,
                    decodeStringA(
                            "", TextUtils.indexOf("", "")).intern());
        }

        private static String decodeStringA(String var0, int var1) {
            char[] var6 = var0 != null ? var0.toCharArray() : null;
            String result;
            synchronized (CharShuffler.lock) {
                char[] var8 = CharShuffler.shuffleChars(serialSeed, var6, var1);

                // From index 4 onward, each char is XORed with one of the first four chars, picked
                // by index mod 4, and with (index - 4) times serialSeed cut to 16 bits. For
                // example, index 6 uses char 2 and multiplier 2.
                for (CharShuffler.counterB = 4; CharShuffler.counterB < var8.length; ++CharShuffler.counterB) {
                    CharShuffler.counterA = CharShuffler.counterB - 4;
                    var8[CharShuffler.counterB] = (char) (var8[CharShuffler.counterB] ^ var8[CharShuffler.counterB % 4] ^ CharShuffler.counterA * serialSeed);
                }

                // The first four chars act only as the XOR key and are dropped.
                result = new String(var8, 4, var8.length - 4);
            }
            return result;
        }
    }

    public static final class SecondaryDescriptor extends EncodedDescriptor {

        /**
         * Subtracted after rawShiftPlus is added, so the net shift is rawShiftPlus minus 187.
         */
        private static int shiftKey = 187;

        /**
         * For the second part, resolveSizeAndState(0, 0, 0) is 0, giving a shift of 286 (net 99).
         * Its length is 8 while the minimum fling velocity is below 65536.
         */
        public SecondaryDescriptor(String var1, String var2) {
            super(
                    var1,
                    decodeStringB(
                            "", 291 - ImageFormat.getBitsPerPixel(0),
                            true,
                            (ViewConfiguration.getTouchSlop() >> 8) + 4,
                            TextUtils.indexOf("", '0', 0, 0) + 5).intern(), var2,
                    decodeStringB(
                            "", 286 - View.resolveSizeAndState(0, 0, 0),
                            true,
                            View.combineMeasuredStates(0, 0) + 4,
                            8 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern());
        }

        // Shifts each char, then optionally rotates and reverses the result.
        private static String decodeStringB(
                String str,
                int rawShiftPlus,
                boolean reversed,
                int rotateBy,
                int len) {

            char[] chars = (str != null) ? str.toCharArray() : null;
            String result;
            synchronized (ShiftDecoderState.lock) {
                char[] output = new char[len];
                ShiftDecoderState.totalCount = 0;
                // Char arithmetic wraps modulo 65536, so an overshooting shift cycles back around.
                while (ShiftDecoderState.totalCount < len) {
                    ShiftDecoderState.current = chars[ShiftDecoderState.totalCount];
                    output[ShiftDecoderState.totalCount] = (char) (ShiftDecoderState.current + rawShiftPlus);
                    output[ShiftDecoderState.totalCount] -= shiftKey;
                    ShiftDecoderState.totalCount++;
                }

                // Rotates left: "abcdef" with rotateBy 2 becomes "cdefab". A rotateBy equal to len
                // leaves the order unchanged, and it must not exceed len.
                if (rotateBy > 0) {
                    ShiftDecoderState.rotation = rotateBy;
                    char[] copy = new char[len];
                    System.arraycopy(output, 0, copy, 0, len);
                    System.arraycopy(copy, 0, output, len - ShiftDecoderState.rotation, ShiftDecoderState.rotation);
                    System.arraycopy(copy, ShiftDecoderState.rotation, output, 0, len - ShiftDecoderState.rotation);
                }

                // Reversal follows rotation, so "cdefab" becomes "bafedc".
                if (reversed) {
                    char[] flipped = new char[len];
                    ShiftDecoderState.totalCount = 0;
                    while (ShiftDecoderState.totalCount < len) {
                        flipped[ShiftDecoderState.totalCount] = output[len - ShiftDecoderState.totalCount - 1];
                        ShiftDecoderState.totalCount++;
                    }
                    output = flipped;
                }

                result = new String(output);
            }
            return result;
        }
    }

    public static final class TertiaryDescriptor extends EncodedDescriptor {

        /**
         * With forwardFlag true, the byte branch of decodeStringC returns first. The char and key
         * branches run only if the flags change.
         */
        private static boolean reverseFlag = true;
        private static boolean forwardFlag = true;
        private static int charOffset = 139;
        private static char[] charTable = {};

        /**
         * getKeyRepeatDelay() >> 16 is 0 for delays below 65536 ms, and getGidForName returns -1
         * for an unknown name, so both recipes are 127.
         */
        public TertiaryDescriptor(String p1, String p2) {
            super(
                    p1,
                    decodeStringC(
                            (ViewConfiguration.getKeyRepeatDelay() >> 16) + 127, null, null, "").intern(),
                    p2,
                    decodeStringC(
                            126 - android.os.Process.getGidForName(""), null,
                            null,
                            "").intern());
        }

        // Maps each input value, read back to front, through the char table.
        private static String decodeStringC(int recipe, int[] keys, String str, String rawInput) {
            try {
                byte[] data = rawInput != null ? rawInput.getBytes("") : null;
                char[] chars = (str != null) ? str.toCharArray() : null;
                String result;
                synchronized (Lock.lock) {
                    char[] table = charTable;
                    int offset = charOffset;
                    if (forwardFlag) {
                        char[] out = new char[Lock.length = data.length];
                        Lock.index = 0;
                        while (Lock.index < Lock.length) {
                            // Reads the input from its last byte forward. Bytes are signed, so
                            // recipe must shift negative values into the table's range before
                            // charOffset is subtracted.
                            out[Lock.index] = (char) (table[data[Lock.length - 1 - Lock.index] + recipe] - offset);
                            Lock.index++;
                        }
                        return new String(out);
                    }
                    if (reverseFlag) {
                        char[] out = new char[Lock.length = chars.length];
                        Lock.index = 0;
                        while (Lock.index < Lock.length) {
                            // The char and key branches subtract recipe rather than adding it.
                            out[Lock.index] = (char) (table[chars[Lock.length - 1 - Lock.index] - recipe] - offset);
                            Lock.index++;
                        }
                        return new String(out);
                    }
                    char[] out = new char[Lock.length = keys.length];
                    Lock.index = 0;
                    while (Lock.index < Lock.length) {
                        out[Lock.index] = (char) (table[keys[Lock.length - 1 - Lock.index] - recipe] - offset);
                        Lock.index++;
                    }
                    result = new String(out);
                }
                return result;
            } catch (Throwable th) {
                // rethrow is declared to return, so this line compiles as a throw; rethrow itself
                // never returns.
                throw rethrow(th);
            }
        }

        // Rethrows any throwable, checked or not, without wrapping it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so it never fails and the original throwable
            // propagates, checked ones included.
            throw (T) thrown;
        }
    }
}
