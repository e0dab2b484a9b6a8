/*
 * Builds a JSON report of device, build, display, network and system details on top of a
 * caller-supplied object. The constructor keeps a context and a config and passes the context to
 * ContextInitializer. addDeviceInfo copies the input through JsonCopier, writes the config's
 * primary value, and adds the remaining values and collector results when hasDeveloperId is true.
 * Every JSON key, and some values, come at runtime from two private decoders that share static
 * seed fields and lock on their own state objects. The public methods also advance the static
 * rotorIndex and savedIndex counters on each call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoReporter {
    /**
     * Both counters stay in 0..127 because of the modulo 128; savedIndex changes only at the end
     * of addDeviceInfo's full path.
     */
    private static int rotorIndex = (1);
    private static int savedIndex = (0);
    /**
     * Seeds shared by the decoders: seedA offsets decodeString's first character, seedB its table
     * position, and offsetBase its length, while seedLong, seedC and seedChar are XORed into every
     * decodeKey output character.
     */
    private static int seedA = (978006312);
    private static int seedB = (603160131);
    private static int offsetBase = (106);
    private static long seedLong = (4469411327508811248L);
    private static int seedC = (0);
    private static char seedChar = (char) (0);
    private Context context;
    private AppConfig2 reportConfig;
    /**
     * decodeString reads byteTable whenever it is non-null and falls back to shortTable only when
     * it is null.
     */
    private static byte[] byteTable = new byte[]{};
    private static short[] shortTable;

    /**
     * No reference to the ContextInitializer is kept, so it acts only through its constructor.
     */
    public DeviceInfoReporter(Context context, AppConfig2 reportConfig) {
        this.context = context;
        this.reportConfig = reportConfig;

        new ContextInitializer(context);
    }

    public JSONObject addDeviceInfo(JSONObject jsonObject,
                             boolean overrideRequestor,
                             boolean hasDeveloperId,
                             boolean advertiserInfo) throws JSONException {
        // The parity of m picks which of the two null checks below runs; rotorIndex is rewritten
        // on every call.
        int m = (117 + savedIndex);
        rotorIndex = m % 128;
        boolean z = true;
        if (m % 2 == 0) {
            try {
                ((DeviceInfoReporter) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
            if (((jsonObject != null ? '4' : (char) 15)) == (char) 15) {
                jsonObject = new JSONObject();
            }
        } else if (jsonObject == null) {
            // A null input becomes an empty object, so a non-null object is always copied and
            // returned.
            jsonObject = new JSONObject();
        }
        JSONObject input = jsonObject;
        AppConfig2 config = this.reportConfig;
        // Everything below is written into the copy produced by JsonCopier, and that copy is what
        // the method returns.
        JSONObject copy = JsonCopier.copy(input);
        // The primary value is written whatever the flags are.
        copy.put(decodeString(((ViewConfiguration.getJumpTapTimeout() >> 16) - 603160131), (-99 - Long.signum(SystemClock.elapsedRealtime())), (-978006215 - (ViewConfiguration.getDoubleTapTimeout() >> 16)), ((byte) (ExpandableListView.getPackedPositionChild(0) - 85)), ((short) (ViewConfiguration.getEdgeSlop() >> 16))).intern(), config.getPrimary());
        // z starts true and is cleared here, so the whole device block depends only on
        // hasDeveloperId.
        if (!hasDeveloperId) {
            z = false;
        }
        if (z) {
            copy.put(decodeKey("", "", "", (MotionEvent.axisFromString("") - 1839693317), (char) (27379 + (int) Math.signum(PointF.length(0.0f, 0.0f)))).intern(), config.getSecondary());
            copy.put(decodeString(((-603160127) - ExpandableListView.getPackedPositionChild(0)), ((Process.myPid() >> 22) - 104), (-978006196 - TextUtils.indexOf("", '0', 0, 0)), ((byte) ((-81) - Color.red(0))), ((short) (ViewConfiguration.getLongPressTimeout() >> 16))).intern(), config.getTertiary());
            // getRawOffset gives milliseconds without daylight saving, and dividing by 3600000
            // gives hours; for example, -18000000 ms becomes -5.0.
            copy.put(decodeKey("", "", "", KeyEvent.normalizeMetaState(0), (char) (30652 - (int) Math.signum(AudioTrack.getMaxVolume()))).intern(), ((double) Calendar.getInstance().getTimeZone().getRawOffset()) / 3600000.0d);
            // The value here is itself a decoded string, not collected device data.
            copy.put(decodeKey("", "", "", (TextUtils.indexOf("", "") + 604055304), (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 48220)).intern(), decodeString(((byte) KeyEvent.getModifierMetaStateMask()) - 603160124, (-101) - Process.getGidForName(""), -978006258 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), ((byte) (TextUtils.indexOf("", '0') + 109)), (short) Math.signum(PointF.length(0.0f, 0.0f))).intern());
            copy.put(decodeKey("", "", "", (Long.compare(SystemClock.currentThreadTimeMillis(), -1L) - 477707986), (char) (3427 - View.MeasureSpec.getMode(0))).intern(), SystemStateReader.read());
            // The stored context is passed to SharedPrefsReader, so its value depends on the
            // context given to the constructor.
            copy.put(decodeString(((-603160120) + View.MeasureSpec.makeMeasureSpec(0, 0)), ((-101) - TextUtils.getOffsetAfter("", 0)), (Gravity.getAbsoluteGravity(0, 0) - 978006215), ((byte) (KeyEvent.keyCodeFromString("") - 36)), ((short) Drawable.resolveOpacity(0, 0))).intern(), SharedPrefsReader.loadValue(this.context));
            copy.put(decodeKey("", "", "", ((ViewConfiguration.getPressedStateDuration() >> 16) - 1694270541), (char) (54937 + View.MeasureSpec.getSize(0))).intern(), Build.MODEL);
            copy.put(decodeKey("", "", "", TextUtils.getOffsetAfter("", 0), (char) (TextUtils.indexOf("", '0') + 1)).intern(), Build.MANUFACTURER);
            copy.put(decodeKey("", "", "", View.resolveSize(0, 0), (char) TextUtils.indexOf("", "")).intern(), decodeKey("", "", "", (ViewConfiguration.getLongPressTimeout() >> 16) + 264967886, (char) Drawable.resolveOpacity(0, 0)).intern());
            copy.put(decodeString((View.combineMeasuredStates(0, 0) - 603160116), (-103 - View.MeasureSpec.getSize(0)), ((int) Math.signum(TypedValue.complexToFraction(0, 0.0f, 0.0f)) - 978006201), ((byte) (-109 - TextUtils.indexOf("", ""))), ((short) TextUtils.getCapsMode("", 0, 0))).intern(), BuildInfoCollector.collectBuild());
            copy.put(decodeString((AndroidCharacter.getMirror('0') - 603160162), ((ViewConfiguration.getKeyRepeatTimeout() >> 16) - 104), ((ViewConfiguration.getJumpTapTimeout() >> 16) - 978006213), ((byte) ((int) Math.signum(TypedValue.complexToFraction(0, 0.0f, 0.0f)) + 94)), ((short) (ViewConfiguration.getWindowTouchSlop() >> 8))).intern(), BuildInfoCollector.collectDisplay(this.context));
            // From here the helpers write straight into the copy, and JSONObject.put replaces an
            // existing key, so a later helper that uses the same key overwrites an earlier value.
            SystemStateReader.addState(this.context, copy);
            BuildInfoCollector.addSystemInfo(this.context, copy);
            // advertiserInfo is used only by addNetworkInfo.
            BuildInfoCollector.addNetworkInfo(this.context, copy, advertiserInfo);
            BuildInfoCollector.addBuildInfo(copy);
            BuildInfoCollector.addBuildExtras(copy);
            // overrideRequestor is stored as a boolean and only on this path, so a caller without
            // a developer id never reports it.
            copy.put(decodeString((MotionEvent.axisFromString("") - 603160112), (TextUtils.indexOf("", '0', 0, 0) - 101), (-978006202 - Color.green(0)), ((byte) (((-8) - (ViewConfiguration.getScrollBarSize() >> 8)))), ((short) Color.argb(0, 0, 0, 0))).intern(), overrideRequestor);
            BuildInfoCollector.addDisplayInfo(this.context, copy);
            BuildInfoCollector.addContextInfo(this.context, copy);
            BuildInfoCollector.addHardwareInfo(copy);
            // savedIndex is updated only when the device block ran.
            int n = (87 + rotorIndex);
            savedIndex = n % 128;
        }
        return copy;
    }

    // Rebuilds a string from the static tables; each character is derived from the previous one
    private static String decodeString(int offset, int sizeSeed, int charSeed, byte xorKey, short shift) {
        String result;
        synchronized (DecodeState2.lock) {
            StringBuilder stringBuilder = new StringBuilder();
            // sizeSeed plus offsetBase is the character count; only a result of exactly -1 makes
            // the count come from the table, and fromTable then moves the start position by one.
            int length = sizeSeed + offsetBase;
            int fromTable = length == -1 ? 1 : 0;
            if (fromTable != 0) {
                if (byteTable != null) {
                    length = (byte) (byteTable[seedB + offset] + offsetBase);
                } else {
                    length = (short) (shortTable[seedB + offset] + offsetBase);
                }
            }
            // A count of zero or less leaves the builder empty, so an empty string is returned.
            if (length > 0) {
                DecodeState2.pos = offset + length - 2 + seedB + fromTable;
                DecodeState2.key = xorKey;
                // The first character comes straight from charSeed plus seedA, and only the later
                // ones are read from the table.
                DecodeState2.current = (char) (charSeed + seedA);
                stringBuilder.append(DecodeState2.current);
                DecodeState2.prev = DecodeState2.current;
                DecodeState2.count = 1;
                while (DecodeState2.count < length) {
                    if (byteTable != null) {
                        // The table is read backwards from pos, and each character is the previous
                        // one plus (table value plus shift, truncated) XOR key, so table entries
                        // act as deltas between characters.
                        byte value = byteTable[DecodeState2.pos--];
                        DecodeState2.current = (char) (DecodeState2.prev + ((byte) (value + shift) ^ DecodeState2.key));
                    } else {
                        short value = shortTable[DecodeState2.pos--];
                        DecodeState2.current = (char) (DecodeState2.prev + ((short) (value + shift) ^ DecodeState2.key));
                    }
                    stringBuilder.append(DecodeState2.current);
                    DecodeState2.prev = DecodeState2.current;
                    DecodeState2.count++;
                }
            }
            result = stringBuilder.toString();
        }
        return result;
    }

    // Decodes a string with a rolling state seeded from the two key strings
    private static String decodeKey(String data, String stateSeed, String carrySeed, int carryShift, char stateXor) {
        // A null seed or null data stays null rather than becoming an empty array.
        char[] carryChars = (char[]) (carrySeed != null ? carrySeed.toCharArray() : carrySeed);
        char[] stateChars = (char[]) (stateSeed != null ? stateSeed.toCharArray() : stateSeed);
        char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
        String result;
        synchronized (CharCipherState.lock) {
            // The cipher mutates state and carry as it runs, so it works on clones of the seed
            // arrays.
            char[] state = (char[]) stateChars.clone();
            char[] carry = (char[]) carryChars.clone();
            state[0] = (char) (stateXor ^ state[0]);
            carry[2] += (char) carryShift;
            int length = dataChars.length;
            char[] output = new char[length];
            CharCipherState.index = 0;
            while (CharCipherState.index < length) {
                int carryIndex = (CharCipherState.index + 2) % 4;
                int slot = (CharCipherState.index + 3) % 4;
                // One multiply-with-carry step, for example with state 1 and carry 0 the new value
                // is 32718 and the new carry 0; the step rotates through the four slots with
                // index.
                CharCipherState.temp = (char) ((state[CharCipherState.index % 4] * 32718 + carry[carryIndex]) % 65535);
                carry[slot] = (char) ((state[slot] * 32718 + carry[carryIndex]) / 65535);
                state[slot] = CharCipherState.temp;
                int position = CharCipherState.index;
                char current = dataChars[CharCipherState.index];
                // The new state character is XORed with the data character and the low 16 bits of
                // seedLong; seedC and seedChar are zero, so they leave the result unchanged.
                output[position] = (char) (int) (state[slot] ^ current ^ seedLong ^ seedC ^ seedChar);
                CharCipherState.index++;
            }
            result = new String(output);
        }
        return result;
    }

    /**
     * Returns the config given to the constructor; it rewrites rotorIndex but never changes
     * savedIndex.
     */
    public final AppConfig2 getConfig() {
        rotorIndex = (59 + savedIndex) % 128;
        AppConfig2 appConfig2 = this.reportConfig;
        int m = 65 + savedIndex;
        rotorIndex = m % 128;
        if (m % 2 == 0) {
            int trap = 40 / 0;
        }
        return appConfig2;
    }

    /**
     * Calls Object's hashCode directly, since this class does not override it.
     */
    private int superHashCode() {
        return super.hashCode();
    }

}
