/*
 * Acts as a thread's uncaught-exception handler. It logs the throwable through ErrorLogger with
 * three decoded text values, flushes the owning EventDispatcher, and then passes the same thread
 * and throwable to a handler obtained from that dispatcher. The decode helper reverses a
 * sixteen-round mixing transform over pairs of characters, using the four static key characters,
 * while holding a shared lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.view.KeyEvent;

final class CrashReporter implements Thread.UncaughtExceptionHandler {

    private static char keyB = (char) 10002, keyC = (char) 25022, keyD = (char) 4638, keyA = '\u3aa1';

    /**
     * Input is consumed two chars at a time, so its length must be even, or reading pair[1] runs
     * past the end. Only the first length chars are returned. A null s leaves input null and fails
     * at input.length.
     */
    private static String decode(String s, int length) {
        char[] input = (char[]) (s != null ? s.toCharArray() : s);

        // DecodeState.index is static and shared, so the lock keeps concurrent callers from
        // advancing each other's position.
        synchronized (DecodeState.lock) {

            char[] output = new char[input.length];
            DecodeState.index = 0;

            char[] pair = new char[2];
            while (DecodeState.index < input.length) {
                pair[0] = input[DecodeState.index];
                pair[1] = input[DecodeState.index + 1];
                // The running sum starts at a fixed value and drops by a fixed step each round, so
                // every round mixes with a different constant.
                int sum = 0xe358;
                for (int round = 0; round < 16; ++round) {
                    pair[1] -= (pair[0] + sum) ^ ((pair[0] << 4) + keyA) ^ ((pair[0] >>> 5) + keyC);
                    pair[0] -= (pair[1] + sum) ^ ((pair[1] << 4) + keyB) ^ ((pair[1] >>> 5) + keyD);
                    sum -= 0x9e37;
                }
                output[DecodeState.index] = pair[0];
                output[DecodeState.index + 1] = pair[1];
                DecodeState.index += 2;
            }
            return new String(output, 0, length);
        }
    }

    private EventDispatcher owner;

    CrashReporter(EventDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        String tag = decode("", 9 - KeyEvent.getDeadChar(0, 0)).intern();
        String message = decode("", 18 - Drawable.resolveOpacity(0, 0)).intern();
        float minVolume = AudioTrack.getMinVolume();
        // The sign comparison yields 1, 0 or -1, so the length passed is 8, 9 or 10.
        ErrorLogger.logErrorDetails(tag, message, decode("", 9 - (minVolume > 0.0F ? 1 : (minVolume == 0.0F ? 0 : -1))).intern(), throwable);
        // The flush runs before delegation, so pending dispatcher work is handled before control
        // passes to the other handler.
        owner.flush();

        EventDispatcher.access$31000(owner).uncaughtException(thread, throwable);
    }
}
