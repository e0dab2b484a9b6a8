/*
 * Pairs a string label with an int code. New values come only through create, which returns null
 * until Services reports ready. toString joins label and code with a separator produced by
 * decrypt. decrypt is the same reversed-table decoder ConfigItem uses, but it reads its input
 * bytes as ISO-8859-1 and has its own alphabet and shift. Every method advances the shared static
 * fields counter and seed.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;

public final class EncodedValue {

    static {
        init();
    }

    // Rolling state for the opaque checks in the accessors.
    private static int counter;

    private static int seed;

    private static char[] alphabet;

    private static int shift;

    /**
     * Selects the byte-input branch of decrypt. init sets it true.
     */
    private static boolean decodeEnabled;

    private static boolean reverseEnabled;

    /**
     * The fields below the static block have no initializers, so these values remain after class
     * loading.
     */
    private static void init() {
        decodeEnabled = true;
        counter = 1;
        shift = 1;
        reverseEnabled = true;
        alphabet = new char[]{';'};
    }

    private String label;
    private int code;

    /**
     * Both branches query Services.getInstance().isReady() once. A false result makes create
     * return null, so callers must check before use. From the initial counter of 1, seed becomes
     * 96.
     */
    public static EncodedValue create(String label, int code) {
        int next = counter + 95;
        seed = next % 128;
        boolean ready;
        if ((next % 2 != 0 ? 36 : 64) != 64) {
            ready = Services.getInstance().isReady();
            int length = ((Object[]) null).length;
        } else {
            ready = Services.getInstance().isReady();
        }
        if (ready) {
            return new EncodedValue(label, code);
        }
        int nextCheck = counter + 9;
        seed = nextCheck % 128;
        if ((nextCheck % 2 != 0 ? 39 : 45) != 39) {
            return null;
        }
        ((EncodedValue) null).hashCode();
        return null;
    }

    /**
     * Private, so code outside this class can obtain an instance only through create and its
     * readiness check.
     */
    private EncodedValue(String str, int i) {
        this.label = str;
        this.code = i;
    }

    public final int getCode() {
        // Reads counter and writes seed mod 128. With counter at 1, seed becomes 48.
        int next = counter + 47;
        seed = next % 128;
        int value = this.code;
        if ((next % 2 != 0 ? 1 : 0) != 1) {
            return value;
        }
        ((EncodedValue) null).hashCode();
        return value;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder().append(this.label);
        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000 or -16777216. The base therefore works
        // out to -16777089 + 16777216 = 127, the same base ConfigItem gets from Color.green(0) +
        // 127.
        String separator = decrypt(-16777089 - Color.rgb(0, 0, 0), (int[]) null, (String) null, "").intern();
        int next = seed + 125;
        counter = next % 128;
        int parity = next % 2;
        return builder.append(separator).append(this.code).toString();
    }

    // Decodes an obfuscated string constant by reversed table lookup.
    private static String decrypt(int base, int[] codes, String text, String raw) {
        try {
            // ISO-8859-1 maps each char 0-255 to one byte. Java bytes are signed, so a byte above
            // 127 adds a negative amount to base when it is used as an index.
            byte[] bytes = raw != null ? raw.getBytes("ISO-8859-1") : null;
            char[] chars = text != null ? text.toCharArray() : null;
            // Shares CharDecodeState's index and length with the other decoders, so the lock
            // serialises all of them.
            synchronized (CharDecodeState.sLock) {
                char[] table = alphabet;
                int delta = shift;

                if (decodeEnabled) {
                    char[] result = new char[(CharDecodeState.sLength = bytes.length)];
                    CharDecodeState.sIndex = 0;
                    while (CharDecodeState.sIndex < CharDecodeState.sLength) {
                        result[CharDecodeState.sIndex] = (char) (table[bytes[(CharDecodeState.sLength - 1) - CharDecodeState.sIndex] + base] - delta);
                        CharDecodeState.sIndex++;
                    }
                    return new String(result);
                }
                if (reverseEnabled) {
                    char[] result = new char[(CharDecodeState.sLength = chars.length)];
                    CharDecodeState.sIndex = 0;
                    while (CharDecodeState.sIndex < CharDecodeState.sLength) {
                        result[CharDecodeState.sIndex] = (char) (table[chars[(CharDecodeState.sLength - 1) - CharDecodeState.sIndex] - base] - delta);
                        CharDecodeState.sIndex++;
                    }
                    return new String(result);
                }
                char[] result = new char[(CharDecodeState.sLength = codes.length)];
                CharDecodeState.sIndex = 0;
                while (CharDecodeState.sIndex < CharDecodeState.sLength) {
                    result[CharDecodeState.sIndex] = (char) (table[codes[(CharDecodeState.sLength - 1) - CharDecodeState.sIndex] - base] - delta);
                    CharDecodeState.sIndex++;
                }
                return new String(result);
            }
        } catch (Throwable thrown) {
            // The call never returns; the throw only satisfies the compiler's flow check.
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so checked exceptions pass through undeclared.
        throw (T) thrown;
    }

}
