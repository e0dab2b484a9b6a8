/*
 * Wraps a MediaPlayer.OnCompletionListener so that a CompletionHandler runs before the wrapped
 * listener on each completion. A throwable from the handler is logged through ErrorLogger with two
 * strings from decryptString. The event is then forwarded to the listener held by ValueHolder, if
 * there is one. decryptString builds its text from a slice of the static cipherText table, and
 * rethrow lets its exceptions escape unwrapped.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

public final class CompletionListenerWrapper extends ValueHolder<MediaPlayer.OnCompletionListener> implements MediaPlayer.OnCompletionListener {
    private static int state;

    private CompletionHandler completionHandler;

    public interface CompletionHandler {
        void handleCompletion(CompletionListenerWrapper listenerWrapper, MediaPlayer mp);
    }

    public CompletionListenerWrapper(MediaPlayer.OnCompletionListener listener, CompletionHandler completionHandler) {
        super(listener);
        this.completionHandler = completionHandler;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mp) {
        try {
            this.completionHandler.handleCompletion(this, mp);
            // This counter update only runs when the handler returned normally.
            int i = counter + 119;
            state = i % 128;
            int parity = i % 2;
        } catch (Throwable th) {
            ErrorLogger.logError(decryptString(new int[0], "", false).intern(), decryptString(new int[0], "", true).intern(), th, false);
        }
        // Returns early when no listener is held, so onCompletion is only called on a non-null
        // value.
        if ((getValue() != null ? '!' : '$') != '!') {
            return;
        }
        int i = counter + 29;
        state = i % 128;
        int parity = i % 2;
        getValue().onCompletion(mp);
    }

    // Decodes a slice of the cipher table: bit-driven delta decoding, rotation, optional reversal and offset
    private static String decryptString(int[] params, String text, boolean reverseOutput) {
        try {
            char[] chars;
            char[] chars2;
            char[] chars3;
            char[] chars4;
            // String.getBytes(String) declares a checked exception. The outer catch passes any
            // throwable to rethrow, so this method needs no throws clause.
            byte[] bytes = text != null ? text.getBytes("") : null;
            synchronized (ByteDecodeState.lock) {
                // params holds, in order: the start index in cipherText, the result length, a
                // value subtracted from every char, and a left-rotation amount.
                int strLength = params[1];
                int keyOffset = params[2];
                int shiftValue = params[3];
                char[] keyChars = new char[strLength];
                // keyChars is a fresh copy, so the in-place steps that follow never change
                // cipherText.
                System.arraycopy(cipherText, params[0], keyChars, 0, strLength);
                if (bytes != null) {
                    char[] decoded = new char[strLength];
                    ByteDecodeState.index = 0;
                    char lastVal = 0;
                    // Each output char is twice the table char, plus one when the matching byte is
                    // 1, minus the previous output char. For example, table chars 5 and 7 with
                    // bytes 1 and 0 give 11 - 0 = 11, then 14 - 11 = 3.
                    while (ByteDecodeState.index < strLength) {
                        if (bytes[ByteDecodeState.index] == 1) {
                            decoded[ByteDecodeState.index] = (char) (((keyChars[ByteDecodeState.index] << 1) + 1) - lastVal);
                        } else {
                            decoded[ByteDecodeState.index] = (char) ((keyChars[ByteDecodeState.index] << 1) - lastVal);
                        }
                        lastVal = decoded[ByteDecodeState.index];
                        ByteDecodeState.index++;
                    }
                    chars = decoded;
                } else {
                    chars = keyChars;
                }
                // Rotates left by shiftValue: with length 5 and shift 2, abcde becomes cdeab. A
                // shift of zero or less leaves the order unchanged.
                if (shiftValue > 0) {
                    char[] shifted = new char[strLength];
                    System.arraycopy(chars, 0, shifted, 0, strLength);
                    System.arraycopy(shifted, 0, chars, strLength - shiftValue, shiftValue);
                    System.arraycopy(shifted, shiftValue, chars, 0, strLength - shiftValue);
                    chars2 = chars;
                } else {
                    chars2 = chars;
                }
                // Reversal comes after the rotation; doing the two steps in the other order would
                // produce a different string.
                if (reverseOutput) {
                    char[] reversed = new char[strLength];
                    ByteDecodeState.index = 0;
                    while (ByteDecodeState.index < strLength) {
                        reversed[ByteDecodeState.index] = chars2[(strLength - ByteDecodeState.index) - 1];
                        ByteDecodeState.index++;
                    }
                    chars3 = reversed;
                } else {
                    chars3 = chars2;
                }
                // The subtraction wraps modulo 65536 through the char cast, and it is skipped when
                // the offset is zero or negative.
                if (keyOffset > 0) {
                    ByteDecodeState.index = 0;
                    while (ByteDecodeState.index < strLength) {
                        chars3[ByteDecodeState.index] = (char) (chars3[ByteDecodeState.index] - params[2]);
                        ByteDecodeState.index++;
                    }
                    chars4 = chars3;
                } else {
                    chars4 = chars3;
                }
                return new String(chars4);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as it is, checked or not. The
        // RuntimeException return type lets callers write throw rethrow(...), so the compiler
        // treats the call as the end of the method.
        throw (T) thrown;
    }

    static {
        // The field declarations below have no initializers, so the values set here are the ones
        // that stay.
        cipherText = new char[]{};
        counter = 1;
    }

    private static char[] cipherText;
    private static int counter;
}
