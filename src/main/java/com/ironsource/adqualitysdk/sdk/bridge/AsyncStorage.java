/*
 * Wraps a Storage instance with string, int and map accessors, and adds asynchronous variants for
 * strings, writes and expiry checks. Each asynchronous variant runs the matching synchronous call
 * on one background handler thread shared by all instances, then delivers the result or completion
 * through Dispatcher3.post. getHandler creates that thread lazily under the class lock, so the
 * first asynchronous call starts it. A timestamped write stores the value and a second entry
 * holding the current time in milliseconds; isExpired reads that entry back and compares its age
 * with a limit the caller gives. The handler thread's name and the timestamp key suffix both come
 * from decodeString.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import java.util.HashMap;

/**
 * Key-value storage with synchronous accessors and asynchronous variants
 * that run on a shared background handler thread.
 */
public class AsyncStorage {
    // Key table for decoding strings
    private static int keyTable[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Backing store that every read, write and removal goes to. It is set once in the constructor
     * and never replaced.
     */
    private Storage storage;
    /**
     * Created on first use in getHandler and then shared by every AsyncStorage instance. Always
     * read and written under the AsyncStorage.class lock.
     */
    private static Handler handler;
    private static int sessionCounter = 1;
    private static int callCounter;

    /**
     * Notify the callback on behalf of the given storage
     */
    private static void relayCallback(AsyncStorage asyncStorage, ActionCallback actionCallback) {
        int i = sessionCounter + 89;
        callCounter = i % 128;
        int i1 = i % 2;
        // Gives the anonymous actions in the put*Async methods a way to call notifyCallback.
        // notifyCallback posts onDone only when the callback is non-null.
        asyncStorage.notifyCallback(actionCallback);
        int i2 = sessionCounter + 37;
        callCounter = i2 % 128;
        if (i2 % 2 == 0) {
            return;
        }
        try {
            ((AsyncStorage) null).superHashCode();
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Returns the shared background handler, creating its thread on the first call.
     */
    public static Handler getHandler() {
        Handler result;
        // The class lock makes sure only one thread and one handler are ever created, even if
        // several threads call at once; later calls get the cached handler.
        synchronized (AsyncStorage.class) {
            if (handler == null) {
                // The thread name is decoded from the int array with a length of Color.rgb(0,0,0)
                // + 16777231. That is -16777216 + 16777231 = 15 chars out of the 16 that the 8
                // ints hold.
                HandlerThread ht = new HandlerThread(decodeString(new int[]{1709533489, 1441184374, -1393183657, -1934142795,
                        -252661671, 135323175, 98972342, 1871906252}, Color.rgb(0, 0, 0) + 16777231).intern());
                // The thread must be started before getLooper can hand back a looper, so start
                // comes before the Handler is built.
                ht.start();
                handler = new Handler(ht.getLooper());
            }
            result = handler;
        }
        return result;
    }

    /**
     * Receives the result of isExpiredAsync once the check has run on the background thread.
     */
    public interface BooleanCallback {
        void onResult(boolean value);
    }

    /**
     * Receives the value read by getStringAsync once the read has run on the background thread.
     */
    public interface StringCallback {
        void onResult(final String value);
    }

    /**
     * Signals that a put*Async write has finished. Passing a null callback is allowed, because
     * notifyCallback skips the post when it is null.
     */
    public interface ActionCallback {
        void onDone();
    }

    /**
     * All three arguments are handed straight to Storage; this class adds no file handling of its
     * own.
     */
    public AsyncStorage(Context context, String filePrefix, String suffix) {
        this.storage = new Storage(context, filePrefix, suffix);
    }

    /**
     * Get int synchronously
     */
    public final int getInt(String str) {
        int i = sessionCounter + 87;
        callCounter = i % 128;
        int i1 = i % 2;
        // The read runs on the calling thread; there is no asynchronous variant for ints.
        int res = this.storage.getInt(str);
        int i2 = callCounter + 107;
        sessionCounter = i2 % 128;
        if (i2 % 2 == 0) {
            try {
                int length = ((Object[]) null).length;
                return res;
            } catch (Throwable th) {
                throw th;
            }
        }
        return res;
    }

    /**
     * Get map synchronously
     */
    public final HashMap<String, String> getMap(String keyPrefix, int count) {
        int i = callCounter + 49;
        sessionCounter = i % 128;
        int i1 = i % 2;
        // keyPrefix and count are passed to Storage.getMap unchanged; there is no asynchronous
        // variant for maps.
        HashMap<String, String> map = this.storage.getMap(keyPrefix, count);
        int i2 = callCounter + 25;
        sessionCounter = i2 % 128;
        int i3 = i2 % 2;
        return map;
    }

    /**
     * Get String synchronously
     */
    public final String getString(String str) {
        int i = callCounter + 85;
        sessionCounter = i % 128;
        int i1 = i % 2;
        // getStringAsync and isExpired read through this method as well, so it is the one path by
        // which strings are read.
        String res = this.storage.getString(str);
        int i2 = callCounter + 71;
        sessionCounter = i2 % 128;
        int i3 = i2 % 2;
        return res;
    }

    /**
     * Get String asynchronously
     */
    public final void getStringAsync(final String str, final StringCallback callback) {
        // Works in two hops. The read runs on the shared background handler, then the result is
        // posted through Dispatcher3, so the callback never runs on the storage thread.
        getHandler().post(new Action() {
            @Override
            public final void run() {
                // res is final so that the inner Action can still read it after this run has
                // returned.
                final String res = AsyncStorage.this.getString(str);
                Dispatcher3.post(new Action() {
                    @Override
                    public final void run() {
                        // callback must be non-null, because it is called here without a check,
                        // unlike ActionCallback in notifyCallback.
                        callback.onResult(res);
                    }
                });
            }
        });
        int i = callCounter + 107;
        sessionCounter = i % 128;
        if (i % 2 == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Remove key synchronously
     */
    public final void remove(String str) {
        int i = callCounter + 21;
        sessionCounter = i % 128;
        if (i % 2 == 0) {
            this.storage.remove(str);
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            // Does the same removal as the other branch, so the key is deleted whichever branch
            // runs.
            this.storage.remove(str);
        }
        int i1 = callCounter + 69;
        sessionCounter = i1 % 128;
        int i2 = i1 % 2;
    }

    /**
     * Put String synchronously
     */
    public final void putString(String key, String str) {
        int i = sessionCounter + 111;
        callCounter = i % 128;
        if (i % 2 != 0) {
            this.storage.put(key, str);
            try {
                ((AsyncStorage) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        } else {
            // Does the same write as the other branch.
            this.storage.put(key, str);
        }
        int i2 = sessionCounter + 125;
        callCounter = i2 % 128;
        if (i2 % 2 == 0) {
            return;
        }
        try {
            ((AsyncStorage) null).superHashCode();
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Put String asynchronously
     */
    public final void putStringAsync(final String key, final String str, final ActionCallback actionCallback) {
        // The write and its notification are queued as one task. onDone is therefore posted only
        // after putString returns, and all writes run on one thread in the order they were posted.
        getHandler().post(new Action() {
            @Override
            public final void run() {
                AsyncStorage.this.putString(key, str);
                relayCallback(AsyncStorage.this, actionCallback);
            }
        });
        int i = sessionCounter + 77;
        callCounter = i % 128;
        int i1 = i % 2;
    }

    /**
     * Put with timestamp synchronously
     */
    public final void putWithTimestamp(String str, String str2) {
        int i = callCounter + 77;
        sessionCounter = i % 128;
        if (i % 2 != 0) {
            // The value is written before its timestamp entry. The time is stored as a decimal
            // string, for example 1500 becomes "1500", so that isExpired can read it back with
            // Long.parseLong.
            putString(str, str2);
            putString(buildTimestampKey(str), Long.toString(UrlParamUtils.getCalendarTimeMillis()));
        } else {
            putString(str, str2);
            putString(buildTimestampKey(str), Long.toString(UrlParamUtils.getCalendarTimeMillis()));
            try {
                int i2 = 57 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Put with timestamp asynchronously
     */
    public final void putWithTimestampAsync(final String str, final String str2, final ActionCallback actionCallback) {
        // Both writes happen in one posted task. An isExpiredAsync posted afterwards on the same
        // handler therefore sees both the value and its timestamp.
        getHandler().post(new Action() {
            @Override
            public final void run() {
                AsyncStorage.this.putWithTimestamp(str, str2);
                relayCallback(AsyncStorage.this, actionCallback);
            }
        });
        int i = sessionCounter + 31;
        callCounter = i % 128;
        if (i % 2 != 0) {
            try {
                ((AsyncStorage) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Is expired synchronously
     */
    public final boolean isExpired(String str, long j) {
        // Returns true when str has no stored timestamp, and otherwise returns true once the
        // stored time is at least j milliseconds old.
        int i = sessionCounter + 71;
        callCounter = i % 128;
        String time;
        if (i % 2 == 0) {
            time = getString(buildTimestampKey(str));
            // A key that was never written with a timestamp counts as expired.
            if (time == null) {
                int i1 = callCounter + 99;
                sessionCounter = i1 % 128;
                int i2 = i1 % 2;
                return true;
            }
        } else {
            time = getString(buildTimestampKey(str));
            boolean found;
            try {
                ((AsyncStorage) null).superHashCode();
                found = time != null;
            } catch (Throwable th) {
                throw th;
            }
            if (!found) {
                int i1 = callCounter + 99;
                sessionCounter = i1 % 128;
                int i2 = i1 % 2;
                return true;
            }
        }
        // Example: stored time 1000, now 1500, j 600 gives 500 < 600, so the result is false (not
        // expired). With j 500 the test fails and the result is true. A stored value that is not a
        // number makes parseLong throw NumberFormatException.
        if (UrlParamUtils.getCalendarTimeMillis() - Long.parseLong(time) < j) {
            int i1 = sessionCounter + 53;
            callCounter = i1 % 128;
            int i2 = i1 % 2;
            return false;
        }
        int i1 = callCounter + 99;
        sessionCounter = i1 % 128;
        int i2 = i1 % 2;
        return true;
    }

    /**
     * Is expired asynchronously
     */
    public final void isExpiredAsync(final String str, final long j, final BooleanCallback booleanCallback) {
        // Uses the same two-hop pattern as getStringAsync. booleanCallback must be non-null.
        getHandler().post(new Action() {
            @Override
            public final void run() {
                final boolean isExp = AsyncStorage.this.isExpired(str, j);
                Dispatcher3.post(new Action() {
                    @Override
                    public final void run() {
                        booleanCallback.onResult(isExp);
                    }
                });
            }
        });
        int i = sessionCounter + 7;
        callCounter = i % 128;
        int i1 = i % 2;
    }

    /**
     * Appends a fixed suffix to key, so each key has exactly one timestamp entry. The suffix
     * length is View.resolveSize(0, 0) + 11; a zero measure spec resolves to 0, so the length is
     * 11 of the 12 chars that 6 ints hold.
     */
    private static String buildTimestampKey(String key) {
        String res = key + decodeString(new int[]{114855963, -2113735332, -1895708594, 1935619070, 424038036, -1809141151}, View.resolveSize(0, 0) + 11).intern();
        int i = sessionCounter + 23;
        callCounter = i % 128;
        if (i % 2 == 0) {
            return res;
        }
        try {
            ((AsyncStorage) null).superHashCode();
            return res;
        } catch (Throwable th) {
            throw th;
        }
    }

    private void notifyCallback(final ActionCallback actionCallback) {
        int i = callCounter + 81;
        sessionCounter = i % 128;
        int i1 = i % 2;
        // A null callback skips the post, which is what lets the put*Async methods accept null.
        if (actionCallback != null) {
            Dispatcher3.post(new Action() {
                @Override
                public final void run() {
                    actionCallback.onDone();
                }
            });
        }
        int i2 = callCounter + 97;
        sessionCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Turns packed ints into a string of length b. Each pair of ints is split into two 32-bit
     * halves, put through sixteen mixing rounds using keyTb together with BlowfishState.sboxMix,
     * and written out as four chars.
     */
    private static String decodeString(int[] data, int b) {
        // The working values are static BlowfishState fields, so this shared lock keeps concurrent
        // decodes from overwriting each other's state.
        synchronized (BlowfishState.lock) {
            char[] chars = new char[4];
            // The output holds two chars per int. Every step reads data[blockIndex + 1], so data
            // must have an even length.
            char[] input = new char[(data.length << 1)];
            // All work is done on a copy, so the reverse calls never change the static keyTable.
            int[] keyTb = keyTable.clone();
            BlowfishState.blockIndex = 0;
            while (BlowfishState.blockIndex < data.length) {
                chars[0] = (char) (data[BlowfishState.blockIndex] >> 16);
                chars[1] = (char) data[BlowfishState.blockIndex];
                chars[2] = (char) (data[BlowfishState.blockIndex + 1] >> 16);
                chars[3] = (char) data[BlowfishState.blockIndex + 1];
                BlowfishState.left = (chars[0] << 16) + chars[1];
                BlowfishState.right = (chars[2] << 16) + chars[3];
                BlowfishState.reverse(keyTb);
                for (int i = 0; i < 16; i++) {
                    BlowfishState.right = BlowfishState.sboxMix(BlowfishState.left ^= keyTb[i]) ^ BlowfishState.right;
                    int swap = BlowfishState.left;
                    BlowfishState.left = BlowfishState.right;
                    BlowfishState.right = swap;
                }
                // Undoes the swap from the last round, then XORs the two halves with key entries
                // 16 and 17.
                int swap = BlowfishState.left;
                BlowfishState.left = BlowfishState.right;
                BlowfishState.right = swap;
                BlowfishState.right = swap ^ keyTb[16];
                BlowfishState.left ^= keyTb[17];
                int temp = BlowfishState.left;
                int right = BlowfishState.right;
                chars[0] = (char) (BlowfishState.left >>> 16);
                chars[1] = (char) BlowfishState.left;
                chars[2] = (char) (BlowfishState.right >>> 16);
                chars[3] = (char) BlowfishState.right;
                BlowfishState.reverse(keyTb);
                input[BlowfishState.blockIndex << 1] = chars[0];
                input[(BlowfishState.blockIndex << 1) + 1] = chars[1];
                input[(BlowfishState.blockIndex << 1) + 2] = chars[2];
                input[(BlowfishState.blockIndex << 1) + 3] = chars[3];
                BlowfishState.blockIndex += 2;
            }
            // b trims the output; for example, 8 ints give 16 chars and b = 15 keeps 15 of them.
            // If b is larger than data.length * 2, the String constructor throws.
            String str = new String(input, 0, b);
            return str;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
