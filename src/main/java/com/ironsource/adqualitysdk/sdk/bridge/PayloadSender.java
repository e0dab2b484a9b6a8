/*
 * Takes a payload, a JSON object and a callback, and wraps them in a supplier that builds the
 * Result2 only when asked. That supplier goes to TaskRunner along with a new DispatchTask bound to
 * this sender. DispatchListener reaches the storage, which is built from the application context,
 * through that task's sender. After release() stops the storage, dispatch only logs a warning.
 * Static setup fills the key table and then derives decodedSentinel, the tag used by every log
 * call here.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.media.AudioTrack;
import android.text.TextUtils;

import org.json.JSONObject;

public final class PayloadSender {
    /**
     * These counters are updated on most calls, and each update wraps the value into 0..127. No
     * update changes what a method returns.
     */
    static int counterA;
    static int counterB;
    private static boolean bytesMode;
    private static char[] keyChars;
    private static int keyOffset;
    private static boolean charsMode;
    static String decodedSentinel;
    /**
     * Only release() sets this. While it is false, dispatch schedules work; once it is true,
     * dispatch only logs.
     */
    private boolean initialized;
    Storage storage;

    public PayloadSender(Context context) {
        initialized = false;
        storage = new Storage(context.getApplicationContext());
    }

    public final Storage getStorage() {
        int a = counterA + 77;
        counterB = a % 128;
        a %= 2;
        Storage s = storage;
        int b = counterB + 105;
        counterA = b % 128;
        b %= 2;
        return s;
    }

    public final void release() {
        int a = counterA + 83;
        counterB = a % 128;
        a %= 2;
        storage.stop();
        // The storage is stopped before the flag flips, so from here on every dispatch, including
        // a DispatchListener retry, only logs.
        initialized = true;
        int b = counterA + 125;
        counterB = b % 128;
        b %= 2;
    }

    public final void send(final String payload, final JSONObject object, final Callback callback) {
        // A null or empty payload is rejected with an error log, and the callback is never
        // invoked.
        boolean empty = TextUtils.isEmpty(payload);

        if (empty) {
            Logger2.logError(decodedSentinel,
                    decipher(TextUtils.indexOf("", '0', 0) + 128,
                            null,
                            null,
                            "").intern());
            int b = counterB + 61;
            counterA = b % 128;
            b %= 2;
        } else {
            // ResultFactory.create runs only when the task runner calls get(), using the captured
            // object and payload.
            dispatch(callback, new ResultSupplier() {
                @Override
                public final Result2 get() {
                    return ResultFactory.create(object, payload);
                }
            });
            int c = counterA + 33;
            counterB = c % 128;
            c %= 2;
        }
    }

    // Hands the supplier to the task runner unless release() was called; otherwise only logs.
    final void dispatch(Callback callback, ResultSupplier resultSupplier) {
        int c = counterA + 63;
        counterB = c % 128;
        if (!initialized) {
            // Each call gets a fresh DispatchTask that carries this sender. DispatchListener
            // follows it back to storage and dispatch.
            TaskRunner.execute(new DispatchTask(this), callback, resultSupplier);
            int h = counterA + 87;
            counterB = h % 128;
            h %= 2;
        } else {
            int c2 = counterA + 45;
            counterB = c2 % 128;
            c2 %= 2;
            Logger2.logWarning(decodedSentinel,
                    decipher(126 - TextUtils.indexOf("", '0', 0),
                            null,
                            null,
                            "").intern());
        }
    }

    static {
        counterA = 1;
        // The key table and mode flags must be set before the decipher call below reads them.
        initKeys();
        float maxVolume = AudioTrack.getMaxVolume();
        // The offset is 128 minus the sign of the maximum volume: a positive value gives 127, zero
        // gives 128, and a negative value gives 129.
        int b = 128 - (maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1));
        decodedSentinel = decipher(b, null, null, "").intern();
        int c = counterA + 41;
        counterB = c % 128;
        c %= 2;
    }

    interface ResultSupplier {
        Result2 get();
    }

    // Decodes an obfuscated string by indexing the key table from the end of the input.
    private static String decipher(int offset, int[] codes, String chars, String bytes) {
        // bytesMode takes precedence over charsMode, and codes is used only when both flags are
        // false. Output char i is table[input[len-1-i] ± offset] - shift, so the input is read
        // back to front; with length 3, result[0] comes from input[2]. Only the byte path adds the
        // offset.
        try {
            byte[] byteCodes = bytes != null ? bytes.getBytes("") : null;
            char[] charCodes = chars != null ? chars.toCharArray() : null;
            String decoded;
            // Loop index and length live in the shared CharDecodeState fields, so the lock keeps
            // concurrent decodes from overwriting each other's loop state.
            synchronized (CharDecodeState.lock) {
                char[] table = keyChars;
                int shift = keyOffset;
                if (bytesMode) {
                    CharDecodeState.length = byteCodes.length;
                    char[] result = new char[CharDecodeState.length];
                    CharDecodeState.index = 0;

                    while (CharDecodeState.index < CharDecodeState.length) {
                        result[CharDecodeState.index] = (char) (table[byteCodes[CharDecodeState.length - 1 - CharDecodeState.index] + offset] - shift);
                        CharDecodeState.index += 1;
                    }

                    return new String(result);
                }
                if (charsMode) {
                    CharDecodeState.length = charCodes.length;
                    char[] result = new char[CharDecodeState.length];
                    CharDecodeState.index = 0;

                    while (CharDecodeState.index < CharDecodeState.length) {
                        result[CharDecodeState.index] = (char) (table[charCodes[CharDecodeState.length - 1 - CharDecodeState.index] - offset] - shift);
                        CharDecodeState.index += 1;
                    }

                    return new String(result);
                }
                CharDecodeState.length = codes.length;
                char[] result = new char[CharDecodeState.length];
                CharDecodeState.index = 0;

                while (CharDecodeState.index < CharDecodeState.length) {
                    result[CharDecodeState.index] = (char) (table[codes[CharDecodeState.length - 1 - CharDecodeState.index] - offset] - shift);
                    CharDecodeState.index += 1;
                }

                decoded = new String(result);
            }
            return decoded;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static void initKeys() {
        charsMode = true;
        bytesMode = true;
        keyOffset = 240;
        keyChars = new char[]{};
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
