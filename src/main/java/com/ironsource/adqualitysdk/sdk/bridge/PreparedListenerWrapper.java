/*
 * Wraps a MediaPlayer.OnPreparedListener so that a PreparedHandler runs first each time the player
 * is prepared. The wrapped listener held by ValueHolder is then called, if one is set. A throwable
 * from the handler is logged through ErrorLogger with a tag and message built by decryptString.
 * decryptString reads a run of deltas backwards from cipherBytes, or from cipherShorts when
 * cipherBytes is null. It holds the shared DecodeState2.lock for the whole decode.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class PreparedListenerWrapper extends ValueHolder<MediaPlayer.OnPreparedListener> implements MediaPlayer.OnPreparedListener {
    private static short[] cipherShorts;
    private static int counter = 1;
    private static int state;
    /**
     * decryptString adds these to its length, table-index and first-char arguments respectively.
     */
    private static int lengthOffset = 8;
    private static int indexOffset = -534601580;
    private static int charBase = -334774473;
    private static byte[] cipherBytes = {};

    private PreparedHandler preparedHandler;

    public interface PreparedHandler {
        void handlePrepared(PreparedListenerWrapper listenerWrapper, MediaPlayer mp);
    }

    public PreparedListenerWrapper(MediaPlayer.OnPreparedListener listener, PreparedHandler preparedHandler) {
        super(listener);
        this.preparedHandler = preparedHandler;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mp) {
        int zero = 0;
        // The counter update after the handler only happens when the handler did not throw.
        try {
            this.preparedHandler.handlePrepared(this, mp);
            int i = state + 125;
            counter = i % 128;
            int i2 = i % 2;
        } catch (Throwable th) {
            // Handler failures are caught and logged, so the prepared event still reaches the
            // wrapped listener.
            long uptimeMillis = SystemClock.uptimeMillis();
            String decryptString = decryptString(534601581 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                    19 - KeyEvent.keyCodeFromString(""), 334774552 - View.MeasureSpec.getSize(0),
                    (byte) (ViewConfiguration.getMaximumFlingVelocity() >> 16), (short) TextUtils.indexOf("", ""))
                    .intern();
            float maxVolume = AudioTrack.getMaxVolume();
            int i = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 534601605;
            int i2 = 23 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            ErrorLogger.logError(decryptString,
                    decryptString(i, i2,
                    334774542 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                    (byte) ExpandableListView.getPackedPositionType(0L),
                    (short) (TextUtils.indexOf("", '0', 0) + 1)).intern(), th, false);
        }
        // With no wrapped listener, nothing is forwarded and the counters stay as the handler step
        // left them.
        if (getValue() != null) {
            int i2 = state + 51;
            counter = i2 % 128;
            // The parity of the updated counter selects the branch that forwards the event.
            if ((i2 % 2 != 0 ? 1 : zero) != 1) {
                getValue().onPrepared(mp);
                int length = ((Object[]) null).length;
            } else {
                getValue().onPrepared(mp);
            }
            // This second update runs after forwarding, so the next callback starts from a new
            // counter value.
            int i3 = counter + 11;
            state = i3 % 128;
            int i4 = i3 % 2;
        }
    }

    // Decodes a string by running deltas backwards through the cipher table
    private static String decryptString(int index, int length, int firstChar, byte xorKey, short addend) {
        // Holds DecodeState2.lock because position, previous, current, xorKey and counter are
        // static fields shared by every caller.
        synchronized (DecodeState2.lock) {
            StringBuilder sb = new StringBuilder();
            int count = length + lengthOffset;
            // a count of -1 means the length is stored in the table itself
            boolean countFromTable = count == -1;
            // A computed count of -1 means the length is read from the table slot at
            // index+indexOffset and shifted by lengthOffset again.
            if (countFromTable) {
                if (cipherBytes != null) {
                    count = (byte) (cipherBytes[indexOffset + index] + lengthOffset);
                } else {
                    count = (short) (cipherShorts[indexOffset + index] + lengthOffset);
                }
            }
            if (count > 0) {
                // When the count comes from the table, the deltas start one slot after it. For a
                // table count of 4 read at slot 10, position is 13 and slots 13, 12 and 11 are
                // read in that order.
                DecodeState2.position = index + count - 2 + indexOffset + (countFromTable ? 1 : 0);
                DecodeState2.xorKey = xorKey;
                // The first char needs no delta; each later char is the previous one plus a masked
                // delta, so an error in one delta shifts every char after it.
                DecodeState2.current = (char) (firstChar + charBase);
                sb.append(DecodeState2.current);
                DecodeState2.previous = DecodeState2.current;
                DecodeState2.counter = 1;
                while (DecodeState2.counter < count) {
                    if (cipherBytes != null) {
                        byte value = cipherBytes[DecodeState2.position--];
                        // The cast to byte happens before the XOR with xorKey, so value+addend
                        // keeps only its low 8 bits, sign-extended.
                        DecodeState2.current = (char) (DecodeState2.previous + ((byte) (value + addend) ^ DecodeState2.xorKey));
                    } else {
                        short value = cipherShorts[DecodeState2.position--];
                        DecodeState2.current = (char) (DecodeState2.previous + ((short) (value + addend) ^ DecodeState2.xorKey));
                    }
                    sb.append(DecodeState2.current);
                    DecodeState2.previous = DecodeState2.current;
                    DecodeState2.counter++;
                }
            }
            // A count of zero or less skips the loop and returns an empty string.
            return sb.toString();
        }
    }
}
