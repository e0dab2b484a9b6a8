/*
 * Wraps a MediaPlayer.OnSeekCompleteListener so that a SeekCompleteHandler sees each completed
 * seek before the wrapped listener does. onSeekComplete calls the handler and logs any throwable
 * from it through ErrorLogger, using strings from decryptString. It then forwards the event to the
 * listener held by ValueHolder, if one is set.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;

public final class SeekCompleteListenerWrapper extends ValueHolder<MediaPlayer.OnSeekCompleteListener> implements MediaPlayer.OnSeekCompleteListener {
    private static int state;
    /**
     * These static counters are shared by every instance and are updated modulo 128 on each
     * callback.
     */
    private static int counter = 1;
    /**
     * These are the four 16-bit keys for decryptString: key2 and key3 are mixed into block[1], and
     * key0 and key1 into block[0].
     */
    private static char key2 = '\uf7bf';
    private static char key0 = '\u5860';
    private static char key3 = '\u4919';
    private static char key1 = '\uc87c';

    private SeekCompleteHandler seekCompleteHandler;

    public interface SeekCompleteHandler {
        void handleSeekComplete(SeekCompleteListenerWrapper listenerWrapper, MediaPlayer mp);
    }

    public SeekCompleteListenerWrapper(MediaPlayer.OnSeekCompleteListener listener, SeekCompleteHandler seekCompleteHandler) {
        super(listener);
        this.seekCompleteHandler = seekCompleteHandler;
    }

    @Override // android.media.MediaPlayer.OnSeekCompleteListener
    public final void onSeekComplete(MediaPlayer mp) {
        // Any throwable from the handler is caught and logged, so the seek event still reaches the
        // wrapped listener.
        try {
            this.seekCompleteHandler.handleSeekComplete(this, mp);
            int i = state + 91;
            counter = i % 128;
            int i2 = i % 2;
        } catch (Throwable th) {
            ErrorLogger.logError(decryptString("", Color.alpha(0) + 31).intern(), decryptString("", 35 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern(), th, false);
        }
        // Forwarding only happens when a listener is held, and always after the handler has run.
        if (getValue() != null) {
            int i = counter + 27;
            state = i % 128;
            int i1 = i % 2 == 0 ? 75 : 27;
            getValue().onSeekComplete(mp);
            if (i1 != 75) {
                ((SeekCompleteListenerWrapper) null).superHashCode();
            }
        }
    }

    // TEA-style decryption of the text in two-char blocks
    private static String decryptString(String text, int length) {
        // Under DecodeState3.lock, because DecodeState3.index is shared, each two-char block is
        // put through 16 subtract-and-mix rounds. The text needs an even number of chars, and only
        // the first length chars are kept.
        char[] chars = text != null ? text.toCharArray() : null;
        synchronized (DecodeState3.lock) {
            char[] decoded = new char[chars.length];
            DecodeState3.index = 0;
            char[] block = new char[2];
            while (DecodeState3.index < chars.length) {
                block[0] = chars[DecodeState3.index];
                block[1] = chars[DecodeState3.index + 1];
                // sum starts at 58224 and drops by 40503 each round. The compound subtraction
                // narrows to char, so each step wraps modulo 65536.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    block[1] -= (block[0] + sum) ^ ((block[0] << 4) + key2) ^ ((block[0] >>> 5) + key3);
                    block[0] -= (block[1] + sum) ^ ((block[1] << 4) + key0) ^ ((block[1] >>> 5) + key1);
                    sum -= 40503;
                }
                decoded[DecodeState3.index] = block[0];
                decoded[DecodeState3.index + 1] = block[1];
                DecodeState3.index += 2;
            }
            return new String(decoded, 0, length);
        }
    }

    /**
     * Calls the inherited hashCode directly.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
