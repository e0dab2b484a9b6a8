/*
 * Exposes reflection helpers to the bridge's script side. Each public method receives its
 * arguments as a positional list, reads them with arg by index and expected type, and returns a
 * plain result. construct builds an instance through ReflectUtils; when that throws, it logs a
 * message assembled from decodeString pieces and returns null instead of propagating. decodeString
 * is private and is called only from construct's failure path.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.ViewConfiguration;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public final class ClassFunctions extends BaseOperation {

    private static int sequence;
    private static int sequenceBase = 1;

    /**
     * Eighteen key words for decodeString. Each call reverses a clone of this array before use, so
     * the rounds read the keys back to front and the last two reversed entries serve as the final
     * mixing words.
     */
    private static int[] cipherKeys = {-548521000, 832868383, -422674320, 1497263010, -1105216842, -279177913, 866509423, -1583763069, 1571247952, -1399901746, 1879315912, -341695049, -1564209324, 93887591, 663943376, -987862708, 1337586661, -886852223};

    /**
     * Builds an instance of the class in slot 0, with optional constructor arguments in slot 1 and
     * optional parameter types in slot 2. Any exception is logged and turned into a null result.
     */
    public static Object construct(BridgeContext bridge, List<Object> args) {
        Class<?> type = (Class<?>)arg(args, 0, Class.class);
        // Without a second argument the constructor is called with no arguments, because params
        // stays an empty list.
        List<?> params = new ArrayList<>();
        if (args.size() > 1) {
            sequence = (sequenceBase + 89) % 128;
            params = (List<?>)arg(args, 1, List.class);
        }
        List<?> parameterTypes = args.size() > 2 ? (List<?>)arg(args, 2, List.class) : null;
        try {
            // An explicit type list selects the exact constructor signature. Without one,
            // ReflectUtils.instantiate chooses from params alone.
            if (parameterTypes != null) {
                Class<?>[] classes = new Class[parameterTypes.size()];
                parameterTypes.toArray(classes);
                return ReflectUtils.newInstance(type, params, classes);
            }
            return ReflectUtils.instantiate(type, params);
        }
        catch (Exception e) {
            // The log line joins the class name, the argument list and, only when given, the
            // parameter type list. This lets a failed lookup be matched to the exact call.
            Log2.log(bridge.appInfo().getPackageName(), decodeString(new int[]{435916730, 1370137028, 1543081223, 90122831, -656977380, 1323492031, 1435218998, -1354690699, -1046125911, -305491369}, 19 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern() + type.getName() + decodeString(new int[]{-1620275337, 759834046, -1320528702, -1210838883, -1560306741, 1655799528}, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 11).intern() + params + (parameterTypes != null ? decodeString(new int[]{-46314922, 307134414, -1559014281, 619764368, 1547985550, 625119736, 1246032382, 316073003}, 13 - Color.alpha(0)).intern() + parameterTypes : ""), e);
            sequenceBase = (sequence + 3) % 128;
            return null;
        }
    }

    /**
     * Narrows any Number to a 16-bit char by taking intValue and dropping the high bits. For
     * example, 65601 becomes 65601 - 65536 = 65, which is 'A'.
     */
    public static char toChar(List<Object> args) {
        sequenceBase = (sequence + 111) % 128;
        char character = (char)arg(args, 0, Number.class).intValue();
        sequenceBase = (sequence + 67) % 128;
        return character;
    }

    /**
     * Gets the array class for the element type in slot 0 by creating an empty array of it. For
     * example, String.class yields String[].class.
     */
    public static Class arrayClass(List<Object> args) {
        sequenceBase = (sequence + 93) % 128;
        return Array.newInstance((Class<?>)arg(args, 0, Class.class), (int)0).getClass();
    }

    /**
     * True when ReflectUtils.lookup finds a method on the target in slot 0, matching the name in
     * slot 1 and the argument list in slot 2.
     */
    public static boolean hasMethod(List<Object> args) {
        sequence = (sequenceBase + 103) % 128;
        return ReflectUtils.lookup(arg(args, 0, Object.class), arg(args, 1, String.class), arg(args, 2, List.class)) != null;
    }

    // Decodes an encrypted string constant with the 16-round block cipher.
    private static String decodeString(int[] encoded, int length) {
        // The cipher keeps its block index and halves in shared static BlockCipher fields, so the
        // whole decode runs under BlockCipher.lock.
        Object object = BlockCipher.lock;
        synchronized (object) {
            char[] block = new char[4];
            // Each int holds two 16-bit chars, so the output has room for twice as many chars as
            // there are ints. The loop reads encoded[i + 1], so the int array must have even
            // length.
            char[] output = new char[encoded.length << 1];
            // Reversing works in place, so a clone keeps the shared key table unchanged between
            // calls.
            int[] keys = (int[])cipherKeys.clone();
            BlockCipher.blockIndex = 0;
            while (BlockCipher.blockIndex < encoded.length) {
                block[0] = (char)(encoded[BlockCipher.blockIndex] >> 16);
                block[1] = (char)encoded[BlockCipher.blockIndex];
                block[2] = (char)(encoded[BlockCipher.blockIndex + 1] >> 16);
                block[3] = (char)encoded[BlockCipher.blockIndex + 1];
                BlockCipher.left = (block[0] << 16) + block[1];
                BlockCipher.right = (block[2] << 16) + block[3];
                // Reversing before each block and again after it means every block sees the same
                // key order and the clone ends each block in its stored order.
                BlockCipher.reverse(keys);
                for (int round = 0; round < 16; ++round) {
                    BlockCipher.right = BlockCipher.sboxMix(BlockCipher.left ^= keys[round]) ^ BlockCipher.right;
                    int swap = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = swap;
                }
                // Undoes the last round's swap, then mixes in the final two key words.
                BlockCipher.right ^= (BlockCipher.left ^= (BlockCipher.right ^= BlockCipher.left)) ^ keys[16];
                BlockCipher.left ^= keys[17];
                int leftWord = BlockCipher.left;
                int rightWord = BlockCipher.right;
                block[0] = (char)(BlockCipher.left >>> 16);
                block[1] = (char)BlockCipher.left;
                block[2] = (char)(BlockCipher.right >>> 16);
                block[3] = (char)BlockCipher.right;
                BlockCipher.reverse(keys);
                output[BlockCipher.blockIndex << 1] = block[0];
                output[(BlockCipher.blockIndex << 1) + 1] = block[1];
                output[(BlockCipher.blockIndex << 1) + 2] = block[2];
                output[(BlockCipher.blockIndex << 1) + 3] = block[3];
                BlockCipher.blockIndex += 2;
            }
            // Only the first length chars are kept, which drops any padding in the last block.
            return new String(output, 0, length);
        }
    }
}
