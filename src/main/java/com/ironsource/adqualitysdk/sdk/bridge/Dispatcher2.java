/*
 * Collects hook settings through a chain of bridge calls, then turns them into a SdkConfig and a
 * HookFilter. Invoker takes each call by method name. A first switch maps the name to an action
 * number, and a second switch passes the call's first parameter to either SdkConfig.Builder or
 * HookFilter.Builder, returning the Invoker so calls can be chained. One action stores the built
 * filter in the shared Dispatcher2 and returns it instead. apply later gives the stored names and
 * flags to the config builder. String lookups run under locks held by BlockCipher and
 * CharDecodeState.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;

/**
 * Invoker fills in all four fields: names, flags and builder in its constructor, and filter only
 * in buildChain.
 */
public class Dispatcher2 {
    private List<String> names;
    private int flags;
    private SdkConfig.Builder builder;
    private HookFilter filter;

    /**
     * Uses the names and flags passed to Invoker's constructor. builder is null on any Dispatcher2
     * not created by Invoker.
     */
    public final SdkConfig apply(ExpressionInput ctx) {
        return builder.build(ctx, names, flags);
    }

    /**
     * Returns null until Invoker.buildChain has run.
     */
    public final HookFilter getFilter() {
        return filter;
    }

    /**
     * Each instance owns its chain and filterBuilder, while the counters and decode tables below
     * are static and shared by every Invoker.
     */
    public static final class Invoker extends BaseBridgeHandler implements BridgeHandler {
        private Dispatcher2 chain = new Dispatcher2();
        private HookFilter.Builder filterBuilder;

        /**
         * The names list is kept by reference, so later changes to it show up in apply.
         */
        public Invoker(List<String> names, int flags) {
            chain.builder = new SdkConfig.Builder();
            chain.names = names;
            chain.flags = flags;
            filterBuilder = new HookFilter.Builder();
        }

        /**
         * Calling this twice sets filter again, but HookFilter.Builder.build returns the same
         * object each time, so both calls leave the same HookFilter in place.
         */
        private Dispatcher2 buildChain() {
            // Both counters stay in 0..127 because every update takes a non-negative sum mod 128.
            // Example: with stateB at 1, stateA becomes 40 and then stateB becomes (40+77)%128 =
            // 117.
            stateA = (stateB + 39) % 128;
            chain.filter = filterBuilder.build();
            Dispatcher2 result = chain;
            stateB = (stateA + 77) % 128;
            return result;
        }

        @Override
        public final Object invoke(String method, List<Object> params, JsContext ctx, CallListener listener) {
            // Only the -235079533 branch leaves this default in place on a match, so that name
            // reaches the withEnabled setter.
            int action = 10;
            int counter;
            // The hash only narrows the choice. Each case then checks the full name with equals,
            // because different strings can share a hash. A mismatch sets -1, which the second
            // switch turns into a null return.
            switch (method.hashCode()) {
                case -1930334554:
                    // The names to compare against are built at run time by decrypt or decode,
                    // with the length or offset computed from an Android call rather than written
                    // as a literal.
                    if (!method.equals(decrypt(new int[]{}, -16777201 - Color.rgb(0, 0, 0)).intern())) {
                        action = -1;
                        break;
                    }
                    action = 7;
                    break;
                case -1826216039:
                    if (method.equals(decode(127 - TextUtils.getCapsMode("", 0, 0), null, null, "").intern())) {
                        action = 12;
                        break;
                    }
                    action = -1;
                    break;
                case -994397843:
                    if (method.equals(decode(127 - View.combineMeasuredStates(0, 0), null, null, "").intern())) {
                        stateB = (stateA + 27) % 128;
                        action = 6;
                        break;
                    }
                    action = -1;
                    break;
                case -941967812:
                    if (method.equals(decode(127 - TextUtils.getOffsetAfter("", 0), null, null, "").intern())) {
                        // Counter parity picks the action. Example: with stateB at 1, counter is
                        // 44, which is even, so this name maps to withMin (3). An odd counter maps
                        // it to withLimit (4).
                        counter = stateB + 43;
                        stateA = counter % 128;
                        if (counter % 2 != 0) {
                            action = 4;
                            break;
                        }
                        action = 3;
                        break;
                    }
                    action = -1;
                    break;
                case -770599694:
                    if (method.equals(decrypt(new int[]{}, ExpandableListView.getPackedPositionGroup(0L) + 19).intern())) {
                        action = 0;
                        break;
                    }
                    action = -1;
                    break;
                case -235079533:
                    // On a match this branch changes only stateB and keeps action 10.
                    if (method.equals(decrypt(new int[]{}, 18 - (ViewConfiguration.getTapTimeout() >> 16)).intern())) {
                        stateB = (stateA + 73) % 128;
                        break;
                    }
                    action = -1;
                    break;
                case -213689933: {
                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    if (method.equals(decrypt(new int[]{},
                            22 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)).intern())) {
                        action = 5;
                        break;
                    }
                    action = -1;
                    break;
                }
                case 94094958: {
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    if (!method.equals(decrypt(new int[]{},
                            6 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)).intern())) {
                        action = -1;
                        break;
                    }
                    action = 15;
                    stateB = (stateA + 13) % 128;
                    break;
                }
                case 841006591:
                    if (method.equals(decode((ViewConfiguration.getScrollDefaultDelay() >> 16) + 127, null, null, "").intern())) {
                        // Example: with stateB at 1, counter is 58, which is even, giving 8
                        // (withFlags). An odd counter gives 122, which no case below handles, so
                        // invoke returns null.
                        counter = stateB + 57;
                        stateA = counter % 128;
                        action = counter % 2 != 0 ? 122 : 8;
                        break;
                    }
                    action = -1;
                    break;
                case 902024524: {
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    if (method.equals(decode(127 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                            null, null, "").intern())) {
                        action = 13;
                        break;
                    }
                    action = -1;
                    break;
                }
                case 923334616: {
                    float maxVolume = AudioTrack.getMaxVolume();
                    if (method.equals(decrypt(new int[]{}, 18 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern())) {
                        action = 14;
                        break;
                    }
                    action = -1;
                    break;
                }
                case 1080975014:
                    if (method.equals(decode(127 - View.MeasureSpec.getSize(0), null, null, "").intern())) {
                        action = 9;
                        break;
                    }
                    action = -1;
                    break;
                case 1083215325:
                    if (method.equals(decode(126 - TextUtils.indexOf("", '0', 0), null, null, "").intern())) {
                        stateB = (stateA + 21) % 128;
                        action = 11;
                        break;
                    }
                    action = -1;
                    break;
                case 1202614773: {
                    float friction = ViewConfiguration.getScrollFriction();
                    if (method.equals(decrypt(new int[]{}, 22 - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1)).intern())) {
                        action = 2;
                        break;
                    }
                    action = -1;
                    break;
                }
                case 1689765750:
                    if (method.equals(decrypt(new int[]{}, View.resolveSize(0, 0) + 28).intern())) {
                        // Example: with stateB at 1, counter is 14, which is even, giving
                        // withLimit (4). An odd counter gives withUnlimitedLimit (5).
                        counter = stateB + 13;
                        stateA = counter % 128;
                        if (counter % 2 == 0) {
                            action = 4;
                            break;
                        }
                        action = 5;
                        break;
                    }
                    action = -1;
                    break;
                case 1766229249:
                    if (method.equals(decrypt(new int[]{}, ExpandableListView.getPackedPositionChild(0L) + 27).intern())) {
                        action = 1;
                        break;
                    }
                    action = -1;
                    break;
                default:
                    action = -1;
            }

            // Each setter reads only params index 0, typed by getArg, and returns the Invoker so
            // the script can keep chaining calls.
            switch (action) {
                case 0:
                    chain.builder.withStart(this.getArg(params, 0, Integer.class));
                    return this;
                case 1:
                    chain.builder.withMax(this.getArg(params, 0, Integer.class));
                    return this;
                case 2:
                    chain.builder.withUnlimitedMax(this.getArg(params, 0, Boolean.class));
                    return this;
                case 3:
                    chain.builder.withMin(this.getArg(params, 0, Integer.class));
                    return this;
                case 4:
                    chain.builder.withLimit(this.getArg(params, 0, Integer.class));
                    // Of all the setters, only withLimit also moves a counter.
                    stateB = (stateA + 9) % 128;
                    return this;
                case 5:
                    chain.builder.withUnlimitedLimit(this.getArg(params, 0, Boolean.class));
                    return this;
                case 6:
                    chain.builder.withTimeout(this.getArg(params, 0, Integer.class));
                    return this;
                case 7:
                    chain.builder.withUnlimitedMin(this.getArg(params, 0, Boolean.class));
                    return this;
                case 8:
                    chain.builder.withFlags(this.getArg(params, 0, Integer.class));
                    return this;
                case 9:
                    chain.builder.withUnlimitedTimeout(this.getArg(params, 0, Boolean.class));
                    return this;
                case 10:
                    chain.builder.withEnabled(this.getArg(params, 0, Boolean.class));
                    return this;
                case 11:
                    filterBuilder.assignableTo(this.getArg(params, 0, Class.class));
                    return this;
                case 12:
                    filterBuilder.exactType(this.getArg(params, 0, Class.class));
                    return this;
                case 13:
                    filterBuilder.instanceOf(this.getArg(params, 0, Class.class));
                    return this;
                case 14:
                    // The same string names the filter's script function and also goes to the
                    // config builder.
                    String name = this.getArg(params, 0, String.class);
                    filterBuilder.named(name);
                    chain.builder.withExtra(name);
                    return this;
                case 15:
                    // Returns the Dispatcher2 rather than the Invoker, which ends the chain.
                    return buildChain();
                default:
                    // A name that is unknown or fails to match returns null instead of throwing.
                    return null;
            }
        }

        /**
         * Both values are read only by decode: charTable is the lookup table and offsetBase is
         * subtracted from each looked-up char.
         */
        private static char[] charTable;
        private static int offsetBase;

        static {
            offsetBase = 254;
            charTable = new char[]{};
        }

        /**
         * Reads data two ints at a time as one 64-bit block split into four chars. It runs 16
         * rounds in which left is XORed with a round key, and right becomes sboxMix(left) XOR
         * right before the halves swap. It then undoes the last swap, applies keys 16 and 17, and
         * writes four chars per block. The output holds data.length*2 chars, cut to length.
         */
        private static String decrypt(int[] data, int length) {
            // blockIndex, left and right are static BlockCipher fields, so concurrent calls would
            // corrupt each other without this lock.
            synchronized (BlockCipher.lock) {
                char[] block = new char[4];
                char[] output = new char[data.length << 1];
                // Cloning gives a copy of the int array, so the reverse calls before and after
                // each block never touch keyTable itself.
                int[] roundKeys = (int[]) keyTable.clone();
                BlockCipher.blockIndex = 0;
                // Each pass reads data[i] and data[i+1], so data.length must be even or the second
                // read throws.
                while (BlockCipher.blockIndex < data.length) {
                    block[0] = (char) (data[BlockCipher.blockIndex] >> 16);
                    block[1] = (char) (data[BlockCipher.blockIndex]);
                    block[2] = (char) (data[BlockCipher.blockIndex + 1] >> 16);
                    block[3] = (char) (data[BlockCipher.blockIndex + 1]);
                    BlockCipher.left = (block[0] << 16) + block[1];
                    BlockCipher.right = (block[2] << 16) + block[3];
                    BlockCipher.reverse(roundKeys);
                    for (int round = 0; round < 16; round++) {
                        BlockCipher.left ^= roundKeys[round];
                        BlockCipher.right = BlockCipher.sboxMix(BlockCipher.left) ^ BlockCipher.right;
                        int swap = BlockCipher.left;
                        BlockCipher.left = BlockCipher.right;
                        BlockCipher.right = swap;
                    }
                    int swap = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = swap;
                    BlockCipher.right = swap ^ roundKeys[16];
                    BlockCipher.left ^= roundKeys[17];
                    block[0] = (char) (BlockCipher.left >>> 16);
                    block[1] = (char) (BlockCipher.left);
                    block[2] = (char) (BlockCipher.right >>> 16);
                    block[3] = (char) (BlockCipher.right);
                    BlockCipher.reverse(roundKeys);
                    output[BlockCipher.blockIndex << 1] = block[0];
                    output[(BlockCipher.blockIndex << 1) + 1] = block[1];
                    output[(BlockCipher.blockIndex << 1) + 2] = block[2];
                    output[(BlockCipher.blockIndex << 1) + 3] = block[3];
                    BlockCipher.blockIndex += 2;
                }
                // length must not exceed output.length, or the String constructor throws.
                return new String(output, 0, length);
            }
        }

        /**
         * Chooses its source by flag: bytes if useSecondKey is set, otherwise chars if useFirstKey
         * is set, otherwise codes. It reads the chosen source in reverse order, looks each value
         * up in charTable shifted by offset, and subtracts offsetBase. Both flags start true and
         * nothing here changes them, so the bytes branch is the one taken.
         */
        private static String decode(int offset, int[] codes, String chars, String bytes) {

            try {
                char[] charCodes;
                byte[] byteCodes;
                charCodes = (char[]) (chars != null ? chars.toCharArray() : chars);
                // Any exception here, including from getBytes, reaches the catch and is rethrown
                // unchanged.
                byteCodes = (byte[]) (bytes != null ? bytes.getBytes("") : bytes);

                // CharDecodeState.length and index are static and shared, so the lock serializes
                // callers.
                synchronized (CharDecodeState.lock) {
                    char[] table = charTable;
                    int base = offsetBase;
                    if (useSecondKey) {
                        CharDecodeState.length = byteCodes.length;
                        char[] result = new char[CharDecodeState.length];
                        for (CharDecodeState.index = 0; CharDecodeState.index < CharDecodeState.length; CharDecodeState.index++) {
                            // Reverse order: with length 3, result[0] comes from byteCodes[2].
                            // Bytes are signed (-128..127) before offset is added.
                            result[CharDecodeState.index] = (char) (table[byteCodes[CharDecodeState.length - 1 - CharDecodeState.index] + offset] - base);
                        }
                        return new String(result);
                    } else if (useFirstKey) {
                        CharDecodeState.length = charCodes.length;
                        char[] result = new char[CharDecodeState.length];
                        for (CharDecodeState.index = 0; CharDecodeState.index < CharDecodeState.length; CharDecodeState.index++) {
                            // Here offset is subtracted from each char, whereas the bytes branch
                            // adds it.
                            result[CharDecodeState.index] = (char) (table[charCodes[CharDecodeState.length - 1 - CharDecodeState.index] - offset] - base);
                        }
                        return new String(result);
                    } else {
                        CharDecodeState.length = codes.length;
                        char[] result = new char[CharDecodeState.length];
                        for (CharDecodeState.index = 0; CharDecodeState.index < CharDecodeState.length; CharDecodeState.index++) {
                            result[CharDecodeState.index] = (char) (table[codes[CharDecodeState.length - 1 - CharDecodeState.index] - offset] - base);
                        }
                        return new String(result);
                    }
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        private static boolean useFirstKey = true;
        private static boolean useSecondKey = true;

        /**
         * Throws the given Throwable itself, checked or not, without wrapping it. The cast to T is
         * unchecked at run time. The RuntimeException return type only lets callers write throw.
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * decrypt reads roundKeys[0] through roundKeys[17], so this table needs at least 18
         * entries when decrypt runs.
         */
        private static int[] keyTable = new int[]{};
        // Rolling counters; some dispatch branches depend on their parity.
        private static int stateA = 0;
        private static int stateB = 1;
    }
}
