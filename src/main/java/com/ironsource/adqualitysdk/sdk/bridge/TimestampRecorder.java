/*
 * Shifts the times stored in JSON event records by offsets taken from the session once
 * ConfigProvider is ready. The constructor registers a ready callback that sets active and derives
 * deltaPrev and deltaNow from the session's current, previous and last times. record does nothing
 * until that callback has run, or when the record is already marked. Otherwise recordTimes picks
 * one of the two offsets. It picks deltaPrev when the record's type matches this recorder's type
 * or its stored interval matches the session's, and deltaNow otherwise. It then applies that
 * offset to the main timestamp, an optional delta field and an optional nested object.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import org.json.JSONException;
import org.json.JSONObject;

final class TimestampRecorder {

    /**
     * Key constants read by decodeXor and decodeTea.
     */
    private static long XOR_KEY = 7895861219934857763L;
    private static char TEA_KEY_0 = '\u3ad7';
    private static char TEA_KEY_1 = '\u35e2';
    private static char TEA_KEY_2 = '\u903b';
    private static char TEA_KEY_3 = '\uad75';

    /**
     * Null until the ready callback runs; record checks this to tell whether the offsets exist
     * yet.
     */
    private Boolean active = null;
    private long prevStamp;
    private long lastStamp;
    private long deltaNow;
    private long deltaPrev;
    /**
     * Compared with the record's int type field to choose which offset applies.
     */
    private int type;

    TimestampRecorder(final int type) {
        this.type = type;

        ConfigProvider.getInstance().addReadyCallback(new ReadyCallback() {
            private static char KEY_0 = '\u3fc3';
            private static char KEY_1 = '\u2e8d';
            private static char KEY_2 = '\uaf7a';
            private static char KEY_3 = '\u82c8';

            @Override
            public final void onReady() {
                SessionInfo session = ConfigProvider.getInstance().getSessionInfo();
                long now = session.getCurrentTime();

                // A zero current time falls back to the last time. This makes deltaNow 0, marks
                // the recorder inactive and logs an error.
                if (now == 0) {
                    active = false;
                    now = session.getLastTime();
                    ErrorLogger.logError(decodeString("", Color.rgb(0, 0, 0) + 16777237).intern(),
                            decodeString("", 33 - Color.argb(0, 0, 0, 0)).intern(), null, false);
                } else {
                    active = true;
                }

                prevStamp = session.getPreviousTime();
                lastStamp = session.getLastTime();
                // Example: now 5000, previous 1000 and last 4000 give deltaPrev 4000 and deltaNow
                // 1000.
                deltaPrev = now - prevStamp;
                deltaNow = now - lastStamp;
            }

            // Decodes an obfuscated string constant (block cipher, 16 rounds per char pair).
            private static String decodeString(String s, int length) {
                char[] chars = s != null ? s.toCharArray() : null;
                String result;
                // The index lives in shared static state, so the lock stops concurrent decoders
                // from corrupting it.
                synchronized (TeaCipherState.lock) {
                    char[] out = new char[chars.length];
                    TeaCipherState.index = 0;
                    char[] block = new char[2];
                    while (TeaCipherState.index < chars.length) {
                        block[0] = chars[TeaCipherState.index];
                        block[1] = chars[TeaCipherState.index + 1];
                        int sum = 58224;
                        for (int round = 0; round < 16; round++) {
                            block[1] -= block[0] + sum ^ (block[0] << 4) + KEY_0 ^ (block[0] >>> 5) + KEY_1;
                            block[0] -= block[1] + sum ^ (block[1] << 4) + KEY_2 ^ (block[1] >>> 5) + KEY_3;
                            sum -= 40503;
                        }
                        out[TeaCipherState.index] = block[0];
                        out[TeaCipherState.index + 1] = block[1];
                        TeaCipherState.index += 2;
                    }
                    // Only the first length characters of the output are kept.
                    result = new String(out, 0, length);
                }
                return result;
            }
        });
    }

    final boolean record(JSONObject data) {
        // Returns false without touching data before the ready callback or when data already holds
        // either key isRecorded checks, so no record is shifted twice. Exceptions are logged and
        // also return false.
        if (!isRecorded(data) && active != null) {
            try {
                recordTimes(data);
                return true;
            } catch (Exception ex) {
                ErrorLogger.logError(decodeTea("", TextUtils.indexOf("", "", 0, 0) + 21).intern(),
                        decodeXor("", (ViewConfiguration.getJumpTapTimeout() >> 16) + 25873).intern(), ex, false);
            }
        }
        return false;
    }

    private void recordTimes(JSONObject data) {

        // The type field defaults to 1 when absent.
        boolean isPrevious = (data.optInt(decodeTea("", ExpandableListView.getPackedPositionType(0L) + 3).intern(), 1) == type);

        // A record whose type differs still gets deltaPrev when its own interval agrees with the
        // session's.
        if (!isPrevious && isConsistent(data)) {

            isPrevious = true;
        }

        long timestamp;
        try {
            if (isPrevious) {
                // A missing stored time counts as 0. The offset itself is also written into the
                // record.
                timestamp = data.optLong(decodeTea("", -16777214 - Color.rgb(0, 0, 0)).intern()) + deltaPrev;
                data.put(decodeTea("", 3 - View.getDefaultSize(0, 0)).intern(), deltaPrev);
            } else {
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                // The other branch applies deltaNow the same way, to the stored time and to its
                // own key.
                timestamp = data.optLong(decodeTea("",
                        (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 2).intern()) + deltaNow;
                data.put(decodeXor("", 43516 - TextUtils.lastIndexOf("", '0')).intern(), deltaNow);
            }

            data.put(EventKeys.ADJUSTED_TIMESTAMP, timestamp);

            // Inactive recorders flag the record with false, because their deltaNow came from the
            // fallback.
            if (!active) {
                data.put(decodeXor("", TextUtils.indexOf("", "", 0) + 63367).intern(), false);
            }

            // Both helpers reuse the same choice of offset, so all shifted values in one record
            // agree.
            putDelta(data, isPrevious);
            putPrevious(data, isPrevious);
        } catch (JSONException ignored) {
        }
    }


    private static boolean isRecorded(JSONObject data) {
        return data.has(decodeTea("", AndroidCharacter.getMirror('0') - 45).intern())
                || data.has(decodeXor("", MotionEvent.axisFromString("") + 43518).intern());
    }

    private void putDelta(JSONObject data, boolean isPrevious) {
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // The delta field is shifted only when the record already has the key checked here.
        // Otherwise nothing is added.
        if (data.has(decodeXor("", (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 57300).intern())) {
            long delta;
            if (isPrevious) {
                delta = data.optLong(decodeXor("", (ViewConfiguration.getJumpTapTimeout() >> 16) + 33353).intern()) + deltaPrev;
            } else {
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                delta = data.optLong(decodeXor("",
                        57301 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)).intern()) + deltaNow;
            }
            // A JSONException here is swallowed, and the values written before it stay in place.
            try {
                data.put(decodeXor("", Color.red(0) + 57301).intern(), delta);
            } catch (JSONException ignored) {
            }
        }
    }

    private void putPrevious(JSONObject data, boolean isPrevious) {

        // The nested object is changed in place. When it is absent, the record is left as is.
        JSONObject previous = data.optJSONObject(decodeTea("", 9 - TextUtils.getTrimmedLength("")).intern());

        if (previous != null) {

            Long prevStamp = null;
            if (isPrevious) {
                long prevAnchor = previous.optLong(decodeXor("", (android.os.Process.getThreadPriority(0) + 20 >> 6) + 50893).intern());
                // Anchors of 0 or below are treated as unset and are not shifted. Example: an
                // anchor of 2000 with deltaPrev 4000 is written back as 6000.
                if (prevAnchor > 0)
                    prevStamp = prevAnchor + deltaPrev;
            } else {
                long anchor = previous.optLong(decodeXor("", 59008 - TextUtils.indexOf("", '0', 0, 0)).intern());
                if (anchor > 0)
                    prevStamp = anchor + deltaNow;
            }

            try {
                if (prevStamp != null)
                    previous.put(decodeXor("", 59009 - (ViewConfiguration.getEdgeSlop() >> 16)).intern(), prevStamp);
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Compares the difference between two stored times with lastStamp - prevStamp, using an
     * inclusive tolerance of 10. Example: a stored difference of 3005 against a session difference
     * of 3000 is off by 5, so it counts as consistent. Missing fields read as 0.
     */
    private boolean isConsistent(JSONObject data) {
        long delta = data.optLong(decodeTea("", View.MeasureSpec.getSize(0) + 3).intern())
                - data.optLong(decodeTea("", 2 - View.resolveSizeAndState(0, 0, 0)).intern());

        long thisDelta = lastStamp - prevStamp;

        return Math.abs(thisDelta - delta) <= 10;
    }

    // Decodes an obfuscated string constant (block cipher, 16 rounds per char pair).
    private static String decodeTea(String s, int length) {
        char[] chars = s != null ? s.toCharArray() : null;
        String result;
        // Shares TeaCipherState with the inner decoder, so both decoders are serialized on the
        // same lock.
        synchronized (TeaCipherState.lock) {
            char[] out = new char[chars.length];
            TeaCipherState.index = 0;
            char[] block = new char[2];
            // Characters are consumed two at a time, so the input length must be even.
            while (TeaCipherState.index < chars.length) {
                block[0] = chars[TeaCipherState.index];
                block[1] = chars[TeaCipherState.index + 1];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    block[1] -= block[0] + sum ^ (block[0] << 4) + TEA_KEY_0 ^ (block[0] >>> 5) + TEA_KEY_1;
                    block[0] -= block[1] + sum ^ (block[1] << 4) + TEA_KEY_2 ^ (block[1] >>> 5) + TEA_KEY_3;
                    sum -= 40503;
                }
                out[TeaCipherState.index] = block[0];
                out[TeaCipherState.index + 1] = block[1];
                TeaCipherState.index += 2;
            }
            result = new String(out, 0, length);
        }
        return result;
    }

    // Decodes an obfuscated string constant (position-dependent XOR).
    private static String decodeXor(String s, int factor) {
        char[] chars = s != null ? s.toCharArray() : null;
        String result;
        // Each character is XORed with index*factor and with XOR_KEY, and the cast to char keeps
        // the low 16 bits. The shared state is guarded by its own lock.
        synchronized (XorCipherState.lock) {
            XorCipherState.factor = factor;
            char[] out = new char[chars.length];
            XorCipherState.index = 0;
            while (XorCipherState.index < chars.length) {
                out[XorCipherState.index] = (char) (int) (chars[XorCipherState.index] ^ XorCipherState.index * XorCipherState.factor ^ XOR_KEY);
                XorCipherState.index++;
            }
            result = new String(out);
        }
        return result;
    }
}
