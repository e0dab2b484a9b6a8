/*
 * Supplies a device identifier and thin logging wrappers around Logger2. getDeviceId reads a
 * secure system setting through the application context's content resolver and returns it when it
 * is non-null. Otherwise it logs an error and falls back to getOrCreateInstallId, which keeps a
 * random UUID in SharedPreferences, so later calls return the same value for as long as that
 * preference survives. The setting, preference file and key names are all produced by
 * decodeString. lastState and nextState are static counters rewritten on each call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.UUID;

public final class DeviceIdentity {
  /**
   * Value subtracted from each char in decodeString; it is set at declaration rather than by an
   * init method.
   */
  private static int decodeShift = 7;
  /**
   * Counters rewritten by each method; in getDeviceId, their value picks which of the two setting
   * reads runs.
   */
  private static int lastState = 0;
  private static int nextState = 1;

  /**
   * Forwards tag and message to Logger2.logDebug unchanged.
   */
  public static void logDebug(String tag, String message) {
    int state = lastState + 89;
    nextState = state % 128;
    boolean even = state % 2 == 0;
    Logger2.logDebug(tag, message);
    if (even) {
      ((DeviceIdentity) null).baseHashCode();
    }
  }

  /**
   * Forwards tag and message to Logger2.logError unchanged.
   */
  public static void logError(String tag, String message) {
    int state = lastState + 105;
    nextState = state % 128;
    boolean even = state % 2 == 0;
    Logger2.logError(tag, message);
    if (even) {
      int length = ((Object[]) null).length;
    }
  }

  // Falls back to a generated install id when the secure setting is missing
  public static String getDeviceId(Context context) {
    int state = nextState + 95;
    lastState = state % 128;
    String id;
    // The parity of nextState + 95 picks one of two reads, each with its own decodeString
    // arguments; both return as soon as the setting is non-null.
    if (state % 2 != 0) {
      id = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
          decodeString("", 41 / ImageFormat.getBitsPerPixel(1), true,
              52 % (android.os.Process.myTid() >> 97),
              115 >>> ViewConfiguration.getLongPressTimeout() / 56).intern());
      if (id != null) {
        return id;
      }
    } else {
      id = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
          decodeString("", 109 - ImageFormat.getBitsPerPixel(0), true,
              (android.os.Process.myTid() >> 22) + 10,
              (ViewConfiguration.getLongPressTimeout() >> 16) + 10).intern());
      if (id != null) {
        return id;
      }
    }
    // Reached only when the chosen read returned null; an error with a decoded tag and message is
    // logged before the fallback.
    String tag = decodeString("", 102 - KeyEvent.getDeadChar(0, 0), false,
        25 - TextUtils.indexOf("", '0', 0),
        31 - TextUtils.getTrimmedLength("")).intern();
    int offset = 93 - View.resolveSize(0, 0);
    long threadTime = SystemClock.currentThreadTimeMillis();
    long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
    logError(tag, decodeString("", offset, false,
        (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 10,
        47 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1)).intern());
    // The fallback is the persisted UUID, so a device without the setting gets a stable
    // per-install value rather than a new one on each call.
    id = getOrCreateInstallId(context);
    int endState = lastState + 21;
    nextState = endState % 128;
    return id;
  }

  /**
   * Opens a preferences file with mode 0 (Context.MODE_PRIVATE) and reads the id. A missing or
   * empty value creates a new UUID, writes it with commit(), which writes synchronously before
   * returning, and returns it. The read key and the write key are decoded from different
   * arguments, and the id persists only if both name the same entry.
   */
  private static String getOrCreateInstallId(Context context) {
    int state = nextState + 61;
    lastState = state % 128;
    SharedPreferences preferences = context.getSharedPreferences(decodeString("",
        104 - TextUtils.getOffsetBefore("", 0), true, 11 - Color.red(0),
        10 - (byte) KeyEvent.getModifierMetaStateMask()).intern(), 0);
    String id = preferences.getString(decodeString("", 109 - Color.blue(0), false,
        (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 2,
        66 - AndroidCharacter.getMirror('0')).intern(), null);
    // TextUtils.isEmpty treats both null (nothing stored yet) and an empty stored string as
    // missing.
    if (TextUtils.isEmpty(id)) {
      int createState = lastState + 125;
      nextState = createState % 128;
      id = UUID.randomUUID().toString();
      preferences.edit().putString(decodeString("", (ViewConfiguration.getTouchSlop() >> 8) + 109, false,
          TextUtils.indexOf("", "", 0) + 2, 18 - TextUtils.getOffsetBefore("", 0)).intern(), id).commit();
    }
    int endState = lastState + 59;
    nextState = endState % 128;
    return id;
  }

  // Shifts, rotates and optionally reverses the encoded characters
  private static String decodeString(String data, int offset, boolean reverse, int shift, int length) {
    char[] source = data != null ? data.toCharArray() : null;
    String result;
    synchronized (ShiftDecoderState.lock) {
      char[] decoded = new char[length];
      ShiftDecoderState.totalCount = 0;
      while (ShiftDecoderState.totalCount < length) {
        ShiftDecoderState.activeCount = source[ShiftDecoderState.totalCount];
        decoded[ShiftDecoderState.totalCount] = (char) (ShiftDecoderState.activeCount + offset);
        decoded[ShiftDecoderState.totalCount] -= decodeShift;
        ShiftDecoderState.totalCount++;
      }
      if (shift > 0) {
        ShiftDecoderState.failedCount = shift;
        char[] copy = new char[length];
        System.arraycopy(decoded, 0, copy, 0, length);
        System.arraycopy(copy, 0, decoded, length - ShiftDecoderState.failedCount, ShiftDecoderState.failedCount);
        System.arraycopy(copy, ShiftDecoderState.failedCount, decoded, 0, length - ShiftDecoderState.failedCount);
      }
      if (reverse) {
        char[] reversed = new char[length];
        ShiftDecoderState.totalCount = 0;
        while (ShiftDecoderState.totalCount < length) {
          reversed[ShiftDecoderState.totalCount] = decoded[length - ShiftDecoderState.totalCount - 1];
          ShiftDecoderState.totalCount++;
        }
        decoded = reversed;
      }
      result = new String(decoded);
    }
    return result;
  }

  private int baseHashCode() {
    return super.hashCode();
  }
}
