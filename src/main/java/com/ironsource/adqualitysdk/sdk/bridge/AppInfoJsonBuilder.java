/*
 * Builds a JSON object about the host app and merges the event sink's params and extras into it.
 * The object holds the install and update times, two true-only flags and the caller's string. Each
 * key comes from decodeString, which rebuilds text from the shared char table while holding a
 * lock. A JSONException is logged and the merge still runs, so the caller always gets an object
 * back.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoJsonBuilder {

    /**
     * Times of zero or less are left out, so a package whose times the initializer cannot give
     * adds no time keys.
     */
    public static JSONObject buildParams(String str, EventSink eventSink, ContextInitializer contextInitializer, Context context, boolean isAppConfigExist, AppConfig2 appConfig) {
        JSONObject result = new JSONObject();
        long firstInstallTime = contextInitializer.getInstallTime(context.getPackageName());
        long lastUpdateTime = contextInitializer.getUpdateTime(context.getPackageName());
        try {
            if (firstInstallTime > 0) {
                result.put(decodeString(new int[]{}, "", false).intern(), firstInstallTime);
            }
            if (lastUpdateTime > 0) {
                result.put(decodeString(new int[]{}, "", true).intern(), lastUpdateTime);
            }
            // Both flags are written only when true, so a missing key means false.
            if (isAppConfigExist) {
                result.put(decodeString(new int[]{}, "", true).intern(), true);
            }
            if (appConfig.isEnabled()) {
                result.put(decodeString(new int[]{}, "", false).intern(), true);
            }
            // The caller's string is added last, as long as no earlier put has thrown.
            result.put(decodeString(new int[]{}, "", true).intern(), str);
        } catch (JSONException e) {
            // Keys already put stay in the result when a put fails.
            Logger2.logError(decodeString(new int[]{}, null, true).intern(), decodeString(new int[]{}, "", false).intern(), e);
        }
        // This runs after the try block whether or not it finished: params are merged first, then
        // extras.
        JsonCopier.copy(result, eventSink.getParams());
        JsonCopier.copy(result, eventSink.getExtras());
        return result;
    }

    /**
     * Shared source table that decodeString slices, with params[0] as the offset and params[1] as
     * the length.
     */
    private static char[] encodedChars = new char[0];

    /**
     * The type parameter is erased, so this rethrows checked exceptions undeclared; its return
     * type lets callers write "throw sneakyThrow(...)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Rebuilds a string from the shared char table: bit unpacking, rotation, optional reversal and offset
    private static String decodeString(int[] params, String flags, boolean reverse) {
        try {
            // A null flags value skips the unpacking step; otherwise each byte decides whether a
            // char gets a low bit.
            byte[] flagBytes = flags != null ? flags.getBytes("") : null;
            // ByteDecodeState.index is a shared static counter, so the whole decode holds its
            // lock.
            synchronized (ByteDecodeState.lock) {
                char[] chars = new char[params[1]];
                System.arraycopy(encodedChars, params[0], chars, 0, params[1]);
                if (flagBytes != null) {
                    char[] unpacked = new char[params[1]];
                    ByteDecodeState.index = 0;
                    char previous = 0;
                    while (ByteDecodeState.index < params[1]) {
                        if (flagBytes[ByteDecodeState.index] == 1) {
                            // Each char is doubled, plus one when its flag byte is 1, minus the
                            // previous output char; for example, a stored 5 with flag 1 after a
                            // previous 3 gives 11 - 3 = 8.
                            unpacked[ByteDecodeState.index] = (char) (((chars[ByteDecodeState.index] << 1) + 1) - previous);
                        } else {
                            unpacked[ByteDecodeState.index] = (char) ((chars[ByteDecodeState.index] << 1) - previous);
                        }
                        previous = unpacked[ByteDecodeState.index];
                        ByteDecodeState.index++;
                    }
                    chars = unpacked;
                }
                // Rotates left by params[3]; for example, with length 5 and params[3] = 2, "abcde"
                // becomes "cdeab".
                if (params[3] > 0) {
                    char[] copy = new char[params[1]];
                    System.arraycopy(chars, 0, copy, 0, params[1]);
                    System.arraycopy(copy, 0, chars, params[1] - params[3], params[3]);
                    System.arraycopy(copy, params[3] + 0, chars, 0, params[1] - params[3]);
                }
                if (reverse) {
                    char[] reversed = new char[params[1]];
                    ByteDecodeState.index = 0;
                    while (ByteDecodeState.index < params[1]) {
                        reversed[ByteDecodeState.index] = chars[params[1] - ByteDecodeState.index - 1];
                        ByteDecodeState.index++;
                    }
                    chars = reversed;
                }
                // Subtracts params[2] from every char; for example, 'd' with offset 3 becomes 'a'.
                if (params[2] > 0) {
                    ByteDecodeState.index = 0;
                    while (ByteDecodeState.index < params[1]) {
                        chars[ByteDecodeState.index] = (char) (chars[ByteDecodeState.index] - params[2]);
                        ByteDecodeState.index++;
                    }
                }
                return new String(chars);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
}
