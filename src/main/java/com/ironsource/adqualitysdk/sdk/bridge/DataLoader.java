/*
 * Serves string values described by an EncodedDescriptor: the caller gets whatever AsyncStorage
 * holds now, and a refresh runs in the background. getOrLoad reads storage synchronously; if
 * ConfigProvider is not initialized yet, the refresh is queued in pendingTasks and run by the init
 * listener registered in the constructor. loadFromNetwork asks storage whether the entry is older
 * than the configured expiration and leaves the decision to fetch to DataLoaderCallback. The queue
 * and the session id are accessed under this object's monitor.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public final class DataLoader {
  private static int decodeShift;
  static int stateFlag = 1;
  static int stateGuard = 0;
  static String tagPrefix = null;
  /**
   * Created in the constructor with two names from decodeString; getOrLoad reads from it and
   * loadFromNetwork checks its expiry.
   */
  AsyncStorage storage;
  /**
   * Refresh tasks requested before ConfigProvider was initialized; guarded by this object's
   * monitor and drained by the init listener.
   */
  private List<Runnable> pendingTasks = new ArrayList<>();
  /**
   * DataLoaderTaskListener reaches this sender's storage to unregister itself.
   */
  PayloadSender callback;
  private String sessionId;

  static {
    initDecodeShift();
    int offset = 165 - TextUtils.getOffsetAfter("", 0);
    float length = PointF.length(0.0F, 0.0F);
    tagPrefix = decodeString("", offset, true, (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 48,
        (ViewConfiguration.getScrollDefaultDelay() >> 16) + 70).intern();
    int state = stateGuard + 33;
    stateFlag = state % 128;
    if (state % 2 == 0) {
      ((DataLoader) null).baseHashCode();
    }
  }

  public DataLoader(Context context, PayloadSender payloadSender, String sessionId) {
    // Both store names come from decodeString with fixed arguments, so every DataLoader opens the
    // same store.
    storage = new AsyncStorage(context,
        decodeString("", Gravity.getAbsoluteGravity(0, 0) + 173, true, 19 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
            Color.rgb(0, 0, 0) + 16777240).intern(),
        decodeString("", Color.red(0) + 172, false, 12 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
            17 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern());
    callback = payloadSender;
    this.sessionId = sessionId;
    // Runs the requests queued before the provider was initialized
    ConfigProvider.getInstance().addInitListener(new InitListener() {
      @Override
      public final void onInitialized() {
        // The queue is copied and cleared under the lock, and the tasks run after the lock is
        // released, so a task does not hold the monitor while loading and the list being iterated
        // cannot change underneath it.
        List<Runnable> tasks;
        synchronized (DataLoader.this) {
          tasks = new ArrayList<>(pendingTasks);
          pendingTasks.clear();
        }
        for (Runnable runnable : tasks) {
          runnable.run();
        }
      }
    });
  }

  /**
   * Returns the id given to the constructor, read under the monitor; it begins the request
   * parameter built in loadFromNetwork.
   */
  private synchronized String getSessionId() {
    int state = stateFlag + 71;
    stateGuard = state % 128;
    String id = sessionId;
    int endState = stateFlag + 85;
    stateGuard = endState % 128;
    return id;
  }

  /**
   * Same as getDataValue except that the two strings are wrapped in a TertiaryDescriptor instead
   * of a SecondaryDescriptor.
   */
  public final String getStringValue(String first, String second, StringCallback stringCallback) {
    String value = getOrLoad(new EncodedDescriptor.TertiaryDescriptor(first, second), stringCallback);
    int state = stateFlag + 99;
    stateGuard = state % 128;
    return value;
  }

  public final String getDataValue(String first, String second, StringCallback stringCallback) {
    String value = getOrLoad(new EncodedDescriptor.SecondaryDescriptor(first, second), stringCallback);
    int state = stateFlag + 15;
    stateGuard = state % 128;
    return value;
  }

  /**
   * Returns null and starts nothing when part 2 or part 3 of the descriptor is null or empty.
   * Otherwise the return value is what storage holds right now under normalizeDescriptor(), which
   * can be null before any fetch. A refreshed value, if one is fetched, reaches the caller later
   * through stringCallback.
   */
  public final String getOrLoad(final EncodedDescriptor descriptor, final StringCallback stringCallback) {
    if (!TextUtils.isEmpty(descriptor.getPart2()) && !TextUtils.isEmpty(descriptor.getPart3())) {
      String str = descriptor.normalizeDescriptor();
      boolean loadNow = true;
      // The initialized check and the enqueue share one lock with the listener's drain, so the
      // listener's copy-and-clear cannot run between the check and the add.
      synchronized (this) {
        if (!ConfigProvider.getInstance().isInitialized()) {
          loadNow = false;
          this.pendingTasks.add(new Action() {
            @Override
            public final void perform() {
              loadFromNetwork(descriptor, stringCallback);
            }
          });
        }
      }
      // Called after the lock is released, so loadFromNetwork runs without holding the monitor.
      if (loadNow)
        loadFromNetwork(descriptor, stringCallback);
      return this.storage.getString(str);
    }
    return null;
  }

  /**
   * Builds the request parameter as the session id, then a string from decodeString, then
   * buildDescriptor(). It also builds the storage key from normalizeDescriptor(), the same key
   * getOrLoad reads. The expiry check is asynchronous, and its result goes to DataLoaderCallback.
   */
  final void loadFromNetwork(EncodedDescriptor descriptor, StringCallback stringCallback) {
    String path = descriptor.buildDescriptor();
    String urlParam = new StringBuilder().append(getSessionId())
        .append(decodeString("", (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 123, false,
            1 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), (android.os.Process.myTid() >> 22) + 1).intern())
        .append(path).toString();
    String storageKey = descriptor.normalizeDescriptor();
    this.storage.isExpiredAsync(storageKey, ConfigProvider.getInstance().getCacheExpiration(),
        new DataLoaderCallback(this, urlParam, descriptor, storageKey, stringCallback));
    int state = stateFlag + 125;
    stateGuard = state % 128;
  }

  // Shifts, rotates and optionally reverses the encoded characters
  private static String decodeString(String data, int offset, boolean reverse, int shift, int length) {
    char[] data1 = data != null ? data.toCharArray() : null;
    String result;
    synchronized (ShiftDecoderState.lock) {
      char[] data2 = new char[length];
      for (ShiftDecoderState.totalCount = 0; ShiftDecoderState.totalCount < length; ShiftDecoderState.totalCount++) {
        ShiftDecoderState.activeCount = data1[ShiftDecoderState.totalCount];
        data2[ShiftDecoderState.totalCount] = ((char) (ShiftDecoderState.activeCount + offset));
        data2[ShiftDecoderState.totalCount] -= decodeShift;
      }
      if (shift > 0) {
        ShiftDecoderState.failedCount = shift;
        char[] copy = new char[length];
        System.arraycopy(data2, 0, copy, 0, length);
        System.arraycopy(copy, 0, data2, length - ShiftDecoderState.failedCount, ShiftDecoderState.failedCount);
        System.arraycopy(copy, ShiftDecoderState.failedCount, data2, 0, length - ShiftDecoderState.failedCount);
      }
      if (reverse) {
        char[] reversed = new char[length];
        for (ShiftDecoderState.totalCount = 0; ShiftDecoderState.totalCount < length; ShiftDecoderState.totalCount++) {
          reversed[ShiftDecoderState.totalCount] = data2[length - ShiftDecoderState.totalCount - 1];
        }
        data2 = reversed;
      }
      result = new String(data2);
    }
    return result;
  }

  /**
   * Sets the value subtracted from every char in decodeString; the static initializer calls it
   * before its first decode.
   */
  static void initDecodeShift() {
    decodeShift = 76;
  }

  private int baseHashCode() {
    return super.hashCode();
  }
}
