/*
 * Queues payload building onto a private HandlerThread and enriches each payload with timing and
 * dispatcher fields. sendEvent and sendEvents post EventDispatcher2$3 and EventDispatcher2$5
 * actions to handler, and those actions call back into addDeviceInfo on that one thread in posting
 * order. The single-event action also updates sentCount and pendingCount. addDeviceInfo extends
 * the parent's object with local and server-corrected clock values, the event name, the mode and
 * the pending count. When encrypt is true it also adds a device block taken from the Sdk
 * singleton. decodeBlocks and decodeReverse supply the key strings under shared locks.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds event payloads on a background thread and passes them to the caller's callback.
 */
public final class EventDispatcher2 extends DeviceInfoReporter {

    // Counters driving the opaque branch checks below.
    static int opCounter = 1;
    static int opIndex;
    /**
     * The four char keys are mixed into every decodeBlocks round. keyOffset is this class's
     * subtrahend in decodeReverse and differs from the one in EventDispatcher2$5.
     */
    private static char teaKey0 = '\udb46';
    private static int keyOffset = 122;
    private static char teaKey1 = '\u9b8d';
    private static char teaKey2 = '\ud67c';
    private static char teaKey3 = '\ua1f0';

    private String eventName;
    /**
     * sentCount starts at 1, and each single-event action reads and then increments it as a
     * sequence number. pendingCount counts single events whose name matched a decoded value.
     */
    int sentCount;
    private int mode;
    private Handler handler;
    int pendingCount;

    EventDispatcher2(Context context, AppConfig2 config, int inMode, String event) {
        super(context, config);
        mode = inMode;
        pendingCount = 0;
        sentCount = 1;
        eventName = event;

        // The thread must be started before getLooper, which returns null for an unstarted thread.
        // handler then runs every action posted by sendEvent and sendEvents on this one thread, in
        // posting order.
        HandlerThread handlerThread = new HandlerThread(decodeBlocks("",
                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 23).intern());
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Never reports zero: a count of 0 becomes 1, and any other count is returned unchanged.
     */
    private int getPendingCount() {
        return pendingCount == 0 ? 1 : pendingCount;
    }

    /**
     * Only posts the single-event action; building the payload and handing it on happen later on
     * the handler thread.
     */
    public final synchronized void sendEvent(final String evName,
                                             final JSONObject params,
                                             final JSONObject extraData,
                                             final boolean eventMode,
                                             final EventCallback callback) {
        handler.post(new EventDispatcher2$3(this, evName, params, extraData, eventMode, callback));
        int step = opIndex + 93;
        opCounter = step % 128;
        if ((step % 2 == 0 ? 61 : 76) != 61) {
            return;
        }
        ((EventDispatcher2) null).superHashCode();
    }

    /**
     * Posts the batch action; unlike sendEvent, this method is not synchronized.
     */
    public final void sendEvents(final JSONArray events, final boolean eventMode, final EventCallback callback) {
        handler.post(new EventDispatcher2$5(this, eventMode, events, callback));
        int step = opCounter + 17;
        opIndex = step % 128;
        int parity = step % 2;
    }

    @Override
    public final JSONObject addDeviceInfo(JSONObject toAppend,
                                          boolean eventMode,
                                          boolean encrypt,
                                          boolean installed) throws JSONException {

        long systemCurrentTime;
        long systemElapsedRealtime;
        // Wall-clock and elapsed times are read together under the instance lock, before the
        // parent builds its object.
        synchronized (this) {
            systemCurrentTime = UrlParamUtils.getCalendarTimeMillis();
            systemElapsedRealtime = UrlParamUtils.getElapsedRealtime();
        }
        JSONObject deviceInfo = super.addDeviceInfo(toAppend, eventMode, encrypt, installed);

        try {
            // RECORDED_AT is read and then removed so it is not passed on. optLong gives 0 when
            // the key is absent or not numeric, and 0 skips the correction.
            long readOnlyServerTime = deviceInfo.optLong(EventKeys.RECORDED_AT);
            deviceInfo.remove(EventKeys.RECORDED_AT);

            if (readOnlyServerTime != 0L) {
                // A non-zero server time shifts elapsed time by the local-minus-server clock gap.
                // For example, local 10000, server 9000 and elapsed 500 give 500 - 1000 = -500.
                // The local originals are first stored under two decoded keys. Then the server
                // time and the adjusted elapsed value replace them for the keys written below.
                long adjustedElapsed = systemElapsedRealtime - (systemCurrentTime - readOnlyServerTime);
                int firstShift = 2 - View.MeasureSpec.makeMeasureSpec(0, 0);
                int firstOffset = 237 - TextUtils.indexOf("", "");
                long uptimeMillis = SystemClock.uptimeMillis();
                deviceInfo.put(decodeReverse(firstShift, firstOffset, true, "",
                        4 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)).intern(), systemCurrentTime);
                int secondShift = -MotionEvent.axisFromString("");
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                deviceInfo.put(decodeReverse(secondShift,
                        239 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                        true, "", 3 - (ViewConfiguration.getScrollBarSize() >> 8)).intern(), systemElapsedRealtime);
                systemCurrentTime = readOnlyServerTime;
                systemElapsedRealtime = adjustedElapsed;
            }

            // Written on both paths: these are the local values when there is no server time,
            // otherwise the corrected pair.
            deviceInfo.put(decodeBlocks("", TextUtils.getTrimmedLength("") + 3).intern(), systemCurrentTime);
            int elapsedShift = TextUtils.getOffsetBefore("", 0) + 2;
            float complexToFloat = TypedValue.complexToFloat(0);
            deviceInfo.put(decodeReverse(elapsedShift, (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 238,
                    false, "", KeyEvent.normalizeMetaState(0) + 2).intern(), systemElapsedRealtime);
            // Adds the constructor's event string, the mode and getPendingCount(), which is at
            // least 1, under further decoded keys.
            deviceInfo.put(decodeReverse(2 - TextUtils.getTrimmedLength(""), 231 - (ViewConfiguration.getEdgeSlop() >> 16),
                    true, "", 4 - (android.os.Process.myPid() >> 22)).intern(), this.eventName);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            deviceInfo.put(decodeReverse(elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1,
                    Gravity.getAbsoluteGravity(0, 0) + 228, false, "",
                    TextUtils.lastIndexOf("", '0', 0, 0) + 4).intern(), this.mode);
            deviceInfo.put(decodeReverse((ViewConfiguration.getFadingEdgeLength() >> 16) + 3,
                    (android.os.Process.getThreadPriority(0) + 20 >> 6) + 233, true, "",
                    (ViewConfiguration.getJumpTapTimeout() >> 16) + 3).intern(), getPendingCount());


            // Only encrypt true appends the device block; the single-event action passes true and
            // the batch action passes false.
            if (encrypt) {
                appendDeviceInfo(deviceInfo);
            }

        } catch (JSONException e) {
            // A JSONException from any put above is logged, and the partly filled object is still
            // returned.
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            Logger2.error(decodeBlocks("",
                    23 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)).intern(),
                    decodeReverse(View.combineMeasuredStates(0, 0) + 1, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 220,
                            false,
                            "",
                            24 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern(), e);
        }
        return deviceInfo;
    }

    /**
     * Builds a nested object with JsonCopier.create from the Sdk singleton's app id, SDK version,
     * advertising id and user agent, and stores it under a decoded key. A failed put is logged and
     * returns early, so context gains nothing.
     */
    private synchronized void appendDeviceInfo(JSONObject context) {
        int step = opCounter + 55;
        opIndex = step % 128;
        int parity = step % 2;
        DeviceInfo2 deviceInfo = Sdk.getInstance().getDeviceInfo();
        JSONObject deviceJson = JsonCopier.create(deviceInfo.getAppId(),
                deviceInfo.getSdkVersion(),
                deviceInfo.getAdvertisingId(),
                deviceInfo.getUserAgent());
        try {
            context.put(decodeReverse((ViewConfiguration.getWindowTouchSlop() >> 8) + 5,
                    227 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), false,
                    "",
                    (ViewConfiguration.getScrollDefaultDelay() >> 16) + 9).intern(), deviceJson);
        } catch (JSONException e) {
            float minVolume = AudioTrack.getMinVolume();
            String tag = decodeBlocks("",
                    23 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern();
            int shift = 7 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            int offset = 218 - ExpandableListView.getPackedPositionChild(0L);
            float lengthVolume = AudioTrack.getMinVolume();
            Logger2.error(tag, decodeReverse(shift, offset, true,
                    "",
                    30 - (lengthVolume > 0.0F ? 1 : lengthVolume == 0.0F ? 0 : -1)).intern(), e);
            return;
        }
        int exitStep = opIndex + 101;
        opCounter = exitStep % 128;
        int exitParity = exitStep % 2;
    }

    // Decodes two chars per round with a 16-round TEA-style cipher.
    private static String decodeBlocks(String encoded, int length) {
        // Reads the input two chars at a time, so encoded must have even length or the second read
        // overruns. Each pair goes through 16 rounds: block[1] and then block[0] lose a mix of the
        // other char, the running sum and two key words, with char arithmetic wrapping modulo
        // 65536. length must not exceed the input length.
        char[] encodedChars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String result;
        synchronized (TeaDecoderState.lock) {
            char[] decoded = new char[encodedChars.length];
            TeaDecoderState.index = 0;
            char[] block = new char[2];
            while (TeaDecoderState.index < encodedChars.length) {
                block[0] = encodedChars[TeaDecoderState.index];
                block[1] = encodedChars[TeaDecoderState.index + 1];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    block[1] -= block[0] + sum ^ (block[0] << 4) + teaKey0 ^ (block[0] >>> 5) + teaKey1;
                    block[0] -= block[1] + sum ^ (block[1] << 4) + teaKey2 ^ (block[1] >>> 5) + teaKey3;
                    sum -= 40503;
                }
                decoded[TeaDecoderState.index] = block[0];
                decoded[TeaDecoderState.index + 1] = block[1];
                TeaDecoderState.index += 2;
            }
            result = new String(decoded, 0, length);
        }
        return result;
    }

    // Shifts each char by an offset, then optionally rotates and reverses the result.
    private static String decodeReverse(int shift, int offset, boolean reverse, String encoded, int length) {
        char[] encodedChars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String result;
        // Same shift, rotate and reverse steps as in EventDispatcher2$5, but with keyOffset 122:
        // input 10 with offset 231 gives 10 + 231 - 122 = 119.
        synchronized (ShiftDecoderState.lock) {
            char[] decodedArr = new char[length];
            ShiftDecoderState.index = 0;
            while (ShiftDecoderState.index < length) {
                ShiftDecoderState.current = encodedChars[ShiftDecoderState.index];
                decodedArr[ShiftDecoderState.index] = (char) (ShiftDecoderState.current + offset);
                decodedArr[ShiftDecoderState.index] -= keyOffset;
                ShiftDecoderState.index++;
            }
            if (shift > 0) {
                ShiftDecoderState.shift = shift;
                char[] decodedArrCopy = new char[length];
                System.arraycopy(decodedArr, 0, decodedArrCopy, 0, length);
                System.arraycopy(decodedArrCopy, 0, decodedArr, length - ShiftDecoderState.shift, ShiftDecoderState.shift);
                System.arraycopy(decodedArrCopy, ShiftDecoderState.shift, decodedArr, 0, length - ShiftDecoderState.shift);
            }
            if (reverse) {
                char[] reversedArr = new char[length];
                ShiftDecoderState.index = 0;
                while (ShiftDecoderState.index < length) {
                    reversedArr[ShiftDecoderState.index] = decodedArr[length - ShiftDecoderState.index - 1];
                    ShiftDecoderState.index++;
                }
                decodedArr = reversedArr;
            }
            result = new String(decodedArr);
        }
        return result;
    }

    /**
     * Supplied to sendEvent and sendEvents; each posted action keeps it in a final field.
     */
    public interface EventCallback {
        void onEventGenerated(JSONObject event);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
