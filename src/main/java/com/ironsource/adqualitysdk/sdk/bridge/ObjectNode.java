/*
 * Evaluates an object literal into a JSONObject: each entry's node is resolved and put under its
 * key, which KeyCodec.convert produced when the node was built. A put that throws JSONException is
 * logged together with describe(), and that key is left out while the other entries still go in.
 * toString builds a text form from pieces made by decodeString, and equals and hashCode depend on
 * the entries map alone. decodeString shifts each char, rotates the array and may reverse it,
 * holding ShiftDecoderState.lock because its loop counters are static fields.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ObjectNode extends Node2 {

    /**
     * Keys here are already converted; because this is a HashMap, the order in which entries are
     * resolved and printed is not the insertion order.
     */
    private Map<String, Node2> entries = new HashMap<>();
    public ObjectNode(final Map<String, Node2> items, EncodedValue encodedValue) {
        super(encodedValue);
        for (String key : items.keySet()) {
            // If two source keys convert to the same string, the one seen later in items replaces
            // the earlier one.
            entries.put(KeyCodec.convert(key), items.get(key));
        }
    }
    @Override
    public final Result2 evaluate(ExecutionContext context,
                                  final BridgeContext bridgeContext) {
        JSONObject jsonObject = new JSONObject();
        for (String key : entries.keySet()) {
            Result2 result = entries.get(key).resolve(context, bridgeContext);
            try {
                jsonObject.put(key, result.getValue());
            } catch (JSONException e) {
                // The error is only logged; evaluation goes on with the next key instead of
                // failing the whole object.
                Log2.logError(bridgeContext.getLogTag(),
                        new StringBuilder().append(decodeString(
                                "", (126 - View.MeasureSpec.makeMeasureSpec(0, 0)), false,
                                (21 + ((byte) KeyEvent.getModifierMetaStateMask())),
                                (25 - (ViewConfiguration.getWindowTouchSlop() >> 8))).intern()).append(describe()).toString(), e);
            }
        }
        // With no failures the object has one field per entry; an empty map gives an empty
        // JSONObject.
        return new Result2(jsonObject);
    }

    @Override
    public final String toString() {
        // The text is built as an opening piece, then the entries with separators between them,
        // then a closing piece.
        StringBuilder toStringResult = new StringBuilder();
        long uptimeMillis = SystemClock.uptimeMillis();
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        toStringResult.append(decodeString("",
                (155 - (uptimeMillis < 0L ? -1 :
                        uptimeMillis == 0L ? 0 : 1)),
                false,
                (1 - (ViewConfiguration.getKeyRepeatDelay() >> 16)),
                (zoomControlsTimeout < 0L ? -1 :
                        zoomControlsTimeout == 0L ? 0 : 1))
                .intern());
        boolean firstEntry = true;
        for (Iterator<String> iterator = entries.keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            // The separator goes only between entries, so nothing precedes the first one.
            if (!firstEntry) {
                float volume = AudioTrack.getMaxVolume();
                toStringResult.append(decodeString("",
                        (70 - (volume > 0.0F ? 1 : (volume == 0.0F ? 0 : -1))),
                        true,
                        (2 + (KeyEvent.getMaxKeyCode() >> 16)),
                        (2 + Color.red(0))).intern());
            }
            firstEntry = false;
            // Each entry is written as a prefix, the converted key, a middle piece, and then the
            // node's own toString.
            toStringResult.append(decodeString("",
                    (65 + TextUtils.indexOf("", "")),
                    true,
                    (1 - View.MeasureSpec.getSize(0)),
                    (-(byte) KeyEvent.getModifierMetaStateMask())).intern())
                    .append(key).append(decodeString("",
                            (71 + MotionEvent.axisFromString("")),
                            true,
                            (AndroidCharacter.getMirror('0') - 47),
                            (4 - TextUtils.indexOf("", "", 0))).intern())
                    .append(entries.get(key));

        }
        // The closing piece is added even when there are no entries.
        toStringResult.append(decodeString("",
                (157 + TextUtils.lastIndexOf("", '0', 0)),
                true,
                (-TextUtils.lastIndexOf("", '0')),
                (-TextUtils.lastIndexOf("", '0', 0))).intern());
        return toStringResult.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj != null) {
            if ((getClass() != obj.getClass())) return false;
            ObjectNode that = (ObjectNode) obj;
            // Two object nodes are equal when their converted-key maps hold equal nodes, whatever
            // order they were inserted in.
            return (entries != null) ? entries.equals(that.entries) :
                    (that.entries == null);
        }
        return false;
    }

    private static int seqOffset = 31;

    // Decodes an obfuscated string literal by shifting, rotating and optionally reversing its chars.
    private static String decodeString(String original,
                                                 int offset, boolean flipBits,
                                                 int shiftOffset, int length) {
        // original must hold at least length chars; only that many are read.
        char[] chars = ((original != null) ? original.toCharArray() : null);
        synchronized (ShiftDecoderState.lock) {
            char[] result = new char[length];
            for (ShiftDecoderState.totalCount = 0;
                 ShiftDecoderState.totalCount < length;
                 ShiftDecoderState.totalCount = ShiftDecoderState.totalCount + 1) {
                ShiftDecoderState.activeCount =
                        chars[ShiftDecoderState.totalCount];
                // The char cast wraps modulo 65536, so offset minus seqOffset acts as a shift in
                // either direction; with offset 65 and seqOffset 31, each char moves up by 34.
                result[ShiftDecoderState.totalCount] =
                        (char) (ShiftDecoderState.activeCount + offset);
                result[ShiftDecoderState.totalCount] -= seqOffset;
            }
            // Rotates left by shiftOffset, which must not exceed length; with length 5 and
            // shiftOffset 2, abcde becomes cdeab.
            if (shiftOffset > 0) {
                ShiftDecoderState.failedCount = shiftOffset;
                char[] temp = new char[length];
                System.arraycopy(result, 0, temp, 0, length);
                System.arraycopy(temp,
                        0, result,
                        (length - ShiftDecoderState.failedCount),
                        ShiftDecoderState.failedCount);
                System.arraycopy(temp,
                        ShiftDecoderState.failedCount, result,
                        0, (length - ShiftDecoderState.failedCount));
            }
            // The reversal runs after the rotation and covers the whole array, so cdeab would
            // become baedc.
            if (flipBits) {
                char[] flipped = new char[length];
                for (ShiftDecoderState.totalCount = 0;
                     ShiftDecoderState.totalCount < length;
                     ShiftDecoderState.totalCount = ShiftDecoderState.totalCount + 1) {
                    flipped[ShiftDecoderState.totalCount] =
                            result[(length - ShiftDecoderState.totalCount) - 1];
                }
                result = flipped;
            }
            return new String(result);
        }
    }

    @Override
    public final int hashCode() {
        // Hashes only the entries map, matching equals.
        return (entries != null) ? entries.hashCode() : 0;
    }
}
