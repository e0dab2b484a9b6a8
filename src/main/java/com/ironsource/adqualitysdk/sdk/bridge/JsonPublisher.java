/*
 * Wraps a string in a one-entry JSONObject and hands it to a JsonCallback, with the key, the name
 * passed to publish and both log strings produced at run time by decode rather than written as
 * literals. publishJson puts s under a decoded key, then calls callback.publish with a second
 * decoded name and the object. If the put throws JSONException, it logs two decoded strings with
 * the exception through SdkLogger and returns without publishing. decode reads the static tables
 * and seeds below and writes the shared CipherState fields while holding CipherState.lock, so
 * concurrent calls cannot interleave their position and previous-character updates.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPublisher {
    private static int counterTwo = 1;
    private static int counterOne;
    private static short[] shortTable;
    /**
     * Added to the length argument of decode; a sum of -1 switches decode to reading the length
     * from a table entry instead.
     */
    private static int lengthOffset = 57;
    /**
     * seedA offsets every table index read in decode, and seedB is added to i2 to form the first
     * character.
     */
    private static int seedA = 1873063408;
    private static int seedB = -823060615;
    private static byte[] byteTable = {};

    public static void publishJson(final String s, final JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        int i = 0;
        try {
            // The arguments are folded from platform queries and constants; the decoded key is
            // interned, so equal keys share one String instance.
            jsonObject.put(decode(-1873063408 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                    TextUtils.indexOf("", "") - 53, 823060735 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                    (byte) ((android.os.Process.myTid() >> 22) - 90), (short) (-1 - TextUtils.lastIndexOf("", '0')))
                    .intern(), s);
            // Publishing happens only after the put has succeeded, so the callback receives an
            // object that already holds s.
            callback.publish(decode(-1873063406 - TextUtils.indexOf("", '0'), -50 - TextUtils.getOffsetBefore("", 0),
                    823060712 - KeyEvent.normalizeMetaState(0), (byte) ((android.os.Process.myPid() >> 22) - 119),
                    (short) (android.os.Process.getGidForName("") + 1)).intern(), jsonObject);
        } catch (JSONException e) {
            SdkLogger.logError(decode(-1873063399 - Color.green(0), ImageFormat.getBitsPerPixel(0) - 36, Color.blue(0) + 823060684,
                    (byte) (-65 - ExpandableListView.getPackedPositionGroup(0L)), (short) View.getDefaultSize(0, 0))
                    .intern(),
                    decode((android.os.Process.getThreadPriority(0) + 20 >> 6) - 1873063380,
                    (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 28,
                    823060684 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                    (byte) (85 - (ViewConfiguration.getLongPressTimeout() >> 16)),
                    (short) (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(), e);
            return;
        }
        // counterOne becomes (counterTwo + 31) % 128; with counterTwo at 1 that is 32, which is
        // even, so the check below returns.
        int i1 = counterTwo + 31;
        counterOne = i1 % 128;
        if ((i1 % 2 != 0 ? 1 : i) != 1) {
            return;
        }
        int length = ((Object[]) null).length;
    }

    // Decodes an obfuscated string constant
    private static String decode(int i, int i1, int i2, byte b, short s) {
        String result;
        synchronized (CipherState.lock) {
            StringBuilder builder = new StringBuilder();
            // i3 is the number of characters to emit; for example i1 = -53 gives -53 + 57 = 4
            // characters, while a sum of -1 means the length is stored in the table at index seedA
            // + i.
            int i3 = i1 + lengthOffset;
            int i4 = 0;
            int i5;
            if (i3 == -1) {
                i5 = 1;
            } else {
                i5 = 0;
            }
            if (i5 != 0) {
                if (byteTable != null) {
                    // The table entry plus lengthOffset becomes the length, and i5 records that
                    // this slot was used for it.
                    i3 = (byte) (byteTable[seedA + i] + lengthOffset);
                } else {
                    i3 = (short) (shortTable[seedA + i] + lengthOffset);
                }
            }
            // A length of zero or less skips the loop and yields an empty string.
            if (i3 > 0) {
                // Reading starts at the highest slot and walks down; the lowest slot read is seedA
                // + i, or seedA + i + 1 when the length came from that slot.
                CipherState.position = i + i3 - 2 + seedA + (i5 != 0 ? 1 : i4);
                CipherState.key = b;
                // The first character comes straight from i2 + seedB and uses no table entry, so a
                // length of n reads n - 1 entries.
                CipherState.current = (char) (i2 + seedB);
                builder.append(CipherState.current);
                CipherState.previous = CipherState.current;
                CipherState.count = 1;
                while (CipherState.count < i3) {
                    if (byteTable != null) {
                        byte b1 = byteTable[CipherState.position--];
                        // Each later character is the previous one plus the entry shifted by s and
                        // XORed with b, so every character depends on all before it.
                        CipherState.current = (char) (CipherState.previous + ((byte) (b1 + s) ^ CipherState.key));
                    } else {
                        short s2 = shortTable[CipherState.position--];
                        CipherState.current = (char) (CipherState.previous + ((short) (s2 + s) ^ CipherState.key));
                    }
                    builder.append(CipherState.current);
                    CipherState.previous = CipherState.current;
                    CipherState.count++;
                }
            }
            result = builder.toString();
        }
        return result;
    }
}
