/*
 * Wraps a MediaPlayer.OnInfoListener so that an InfoHandler sees each info event before the
 * wrapped listener. onInfo ignores the handler's boolean and returns the wrapped listener's
 * result, or false when no listener is held. Handler throwables are logged through ErrorLogger
 * with two strings from decryptString. That method rebuilds text from cipherBytes, or from
 * cipherShorts when cipherBytes is null, by adding XOR-masked deltas to a starting char.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class InfoListenerWrapper extends ValueHolder<MediaPlayer.OnInfoListener> implements MediaPlayer.OnInfoListener {
    private static short[] cipherShorts;
    private static int state;
    private static int counter = 1;
    /**
     * decryptString adds lengthOffset, charBase and indexOffset to its length, first-char and
     * table-index arguments respectively.
     */
    private static int lengthOffset = 54;
    private static int charBase = 5069601;
    private static int indexOffset = -983916764;
    private static byte[] cipherBytes = {};

    private InfoHandler infoHandler;

    public interface InfoHandler {
        boolean handleInfo(InfoListenerWrapper listenerWrapper, MediaPlayer mp, int what, int extra);
    }

    public InfoListenerWrapper(MediaPlayer.OnInfoListener listener, InfoHandler infoHandler) {
        super(listener);
        this.infoHandler = infoHandler;
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        // The parity of the updated counter picks which branch calls the handler.
        int i = state + 65;
        counter = i % 128;
        int i2 = 39;
        if (i % 2 == 0) {
            i2 = 95;
        }
        int i3 = 1;
        // Catching Throwable means even errors from the handler are logged and do not stop the
        // event from reaching the wrapped listener.
        try {
            if (i2 != 39) {
                this.infoHandler.handleInfo(this, mp, what, extra);
                int i4 = 21 / 0;
            } else {
                this.infoHandler.handleInfo(this, mp, what, extra);
            }
        } catch (Throwable th) {
            int i5 = View.getDefaultSize(0, 0) + 983916764;
            int i6 = TextUtils.lastIndexOf("", '0', 0, 0) - 54;
            int i7 = ImageFormat.getBitsPerPixel(0) - 5069521;
            byte b = (byte) (89 - Color.argb(0, 0, 0, 0));
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            String decryptString = decryptString(i5, i6, i7, b,
                    (short) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1))).intern();
            int i8 = 983916787 - KeyEvent.keyCodeFromString("");
            int i9 = TextUtils.lastIndexOf("", '0', 0, 0) - 54;
            int i10 = -5069533 - TextUtils.lastIndexOf("", '0', 0, 0);
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            ErrorLogger.logError(decryptString,
                    decryptString(i8, i9, i10,
                    (byte) (-81 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                    (short) Drawable.resolveOpacity(0, 0)).intern(), th, false);
        }
        // The wrapped listener is called only after the handler, so the handler always sees the
        // event first.
        if (getValue() != null) {
            int i6 = counter + 49;
            state = i6 % 128;
            int i8 = i6 % 2 == 0 ? 0 : i3;
            boolean handleInfo = getValue().onInfo(mp, what, extra);
            if (i8 != 0) {
                ((InfoListenerWrapper) null).superHashCode();
            }
            // The player receives the wrapped listener's answer; the handler's return value has no
            // effect on it.
            return handleInfo;
        }
        return false;
    }

    // Decodes a string by running deltas backwards through the cipher table
    private static String decryptString(int index, int length, int firstChar, byte xorKey, short addend) {
        // The DecodeState2 fields are static and also used by other wrappers, so the whole decode
        // runs under DecodeState2.lock.
        synchronized (DecodeState2.lock) {
            StringBuilder builder = new StringBuilder();
            int count = length + lengthOffset;
            // a count of -1 means the length is stored in the table itself
            boolean countFromTable = count == -1;
            // When the count comes from the table, the entry at index+indexOffset holds the raw
            // length, and lengthOffset is added to it as well.
            if (countFromTable) {
                if (cipherBytes != null) {
                    count = (byte) (cipherBytes[indexOffset + index] + lengthOffset);
                } else {
                    count = (short) (cipherShorts[indexOffset + index] + lengthOffset);
                }
            }
            // A count of zero or less returns an empty string.
            if (count > 0) {
                // The deltas sit from index+indexOffset (one slot later when the count came from
                // the table) up to position, and they are read backwards. For index+indexOffset =
                // 10 and count 4, position is 12 and entries 12, 11 and 10 are read.
                DecodeState2.position = index + count - 2 + indexOffset + (countFromTable ? 1 : 0);
                DecodeState2.xorKey = xorKey;
                DecodeState2.current = (char) (firstChar + charBase);
                builder.append(DecodeState2.current);
                DecodeState2.previous = DecodeState2.current;
                DecodeState2.counter = 1;
                while (DecodeState2.counter < count) {
                    if (cipherBytes != null) {
                        byte value = cipherBytes[DecodeState2.position--];
                        // value+addend is truncated to a signed byte before the XOR, then added to
                        // the previous char; the char cast wraps the sum modulo 65536.
                        DecodeState2.current = (char) (DecodeState2.previous + ((byte) (value + addend) ^ DecodeState2.xorKey));
                    } else {
                        short value = cipherShorts[DecodeState2.position--];
                        DecodeState2.current = (char) (DecodeState2.previous + ((short) (value + addend) ^ DecodeState2.xorKey));
                    }
                    builder.append(DecodeState2.current);
                    DecodeState2.previous = DecodeState2.current;
                    DecodeState2.counter++;
                }
            }
            return builder.toString();
        }
    }

    /**
     * Calls the inherited hashCode directly.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
