/*
 * Reads one string from the app's Android SharedPreferences and caches it in static fields for
 * later calls. On first use, loadValue checks whether a class can be loaded and stores one of two
 * decoded names. It reads the preference only when that name equals another decoded string. Every
 * name, file and key is rebuilt at run time by decode from the shared charTable, which the static
 * initializer fills before any call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

public final class SharedPrefsReader {

    private static char[] charTable;
    /**
     * Holds the last string read from preferences. If the stored value is null it stays null, so
     * each later call reads the preferences again.
     */
    private static String cachedValue = null;
    /**
     * Set on the first call and then kept for the life of the process, so the class lookup below
     * runs only once.
     */
    private static String cachedName = null;

    static {
        initCharTable();
    }

    public static String loadValue(Context context) {
        if (cachedValue != null) {
            return cachedValue;
        }
        if (cachedName == null) {
            try {
                // Class.forName throws when the class can't be loaded. The catch then stores the
                // alternate name, built with reversal on; any Throwable is caught.
                Class.forName(decode(new int[]{}, "", false).intern());
                cachedName = decode(new int[]{}, "", false).intern();
            } catch (Throwable t) {
                cachedName = decode(new int[]{}, "", true).intern();
            }
        }
        // If the names differ, this returns null, since cachedValue was null at the first check.
        if (!cachedName.equals(decode(new int[]{}, "", false).intern())) {
            return cachedValue;
        }
        if (true) {
            // Mode 0 is Context.MODE_PRIVATE, and getString yields null when the key is absent.
            cachedValue = context
                          .getSharedPreferences(decode(new int[]{}, "", false).intern(), 0)
                          .getString(decode(new int[]{}, "", false).intern(), null);
        } else {
            cachedValue = context
                          .getSharedPreferences(decode(new int[]{}, "", false).intern(), 0)
                          .getString(decode(new int[]{}, "", false).intern(), null);
        }
        return cachedValue;
    }

    // Rebuilds an obfuscated string from a slice of the character table.
    private static String decode(int[] keys, String text, boolean forward) {
        try {
            byte[] indices = (text != null) ? text.getBytes("") : null;
            String result;
            // The loop counter lives in DecoderState, so every step runs under its lock to keep
            // concurrent calls from sharing it.
            synchronized (DecoderState.lock) {
                int len = keys[0];
                int xor = keys[1];
                int skip = keys[2];
                int shift = keys[3];
                char[] chArray = charTable;
                char[] dst = new char[xor];
                System.arraycopy(chArray, len, dst, 0, xor);
                if (indices != null) {
                    char[] tempArray = new char[xor];
                    DecoderState.index = 0;
                    char tmp = '\0';
                    while (DecoderState.index < xor) {
                        if (indices[DecoderState.index] == 1) {
                            // Each output is twice the table char, plus the byte's bit, minus the
                            // previous output. For example, char 50 with bit 1 and previous 0
                            // gives 101.
                            tempArray[DecoderState.index] = (char) ((dst[DecoderState.index] << 1) + 1 - tmp);
                        } else {
                            tempArray[DecoderState.index] = (char) ((dst[DecoderState.index] << 1) - tmp);
                        }
                        tmp = tempArray[DecoderState.index];
                        DecoderState.index++;
                    }
                    dst = tempArray;
                }
                if (shift > 0) {
                    char[] buffer = new char[xor];
                    System.arraycopy(dst, 0, buffer, 0, xor);
                    // These two copies rotate left by shift. For example, [a,b,c,d,e] with shift 2
                    // becomes [c,d,e,a,b].
                    System.arraycopy(buffer, 0, dst, xor - shift, shift);
                    System.arraycopy(buffer, shift, dst, 0, xor - shift);
                }
                if (forward) {
                    char[] tempArray = new char[xor];
                    DecoderState.index = 0;
                    while (DecoderState.index < xor) {
                        // Reverses the chars, so [a,b,c] becomes [c,b,a].
                        tempArray[DecoderState.index] = dst[(xor - DecoderState.index) - 1];
                        DecoderState.index++;
                    }
                    dst = tempArray;
                }
                if (skip > 0) {
                    DecoderState.index = 0;
                    while (DecoderState.index < xor) {
                        // Subtracts keys[2] from each char, for example 'd' minus 3 gives 'a'.
                        dst[DecoderState.index] = (char) (dst[DecoderState.index] - keys[2]);
                        DecoderState.index++;
                    }
                }
                result = new String(dst);
            }
            return result;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Runs from the static initializer, so charTable is set before decode first reads it.
     */
    static void initCharTable() {
        charTable = new char[]{};
    }

    /**
     * The unchecked generic cast lets any Throwable, checked ones included, leave unwrapped. The
     * RuntimeException return type lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
