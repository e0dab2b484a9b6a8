/*
 * Handles the outcome of sending events. A 2xx status logs success, removes each queued event's
 * key from a dispatcher store and queues a success task. A 403 runs an ActionDispatchTask for each
 * dispatcher listener. Other codes log a warning with the code and message. Every non-2xx status
 * then queues an error task. Transport failures go straight to a failure task. decodeResponseText
 * maps input, read back to front, through a static table.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import java.io.UnsupportedEncodingException;
import java.util.List;

final class ResponseCallback implements Callback {

    final ResponseEventListener outer;

    ResponseCallback(ResponseEventListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onResponse(RequestResult result) throws UnsupportedEncodingException {
        int code = result.getInfo().getStatusCode();
        String message = result.getInfo().getMessage();

        boolean success = false;

        // The range is inclusive, so 200 and 299 count as success while 300 reaches the warning
        // branch.
        if (code >= 200 && code <= 299) {
            SdkLog.info(decodeResponseText(null, View.MeasureSpec.getMode(0) + 127, null, "").intern(),
                    decodeResponseText(null, 126 - android.os.Process.getGidForName(""), null, "").intern(),
                    outer.array);
            success = true;

        } else {
            if (code == 403) {
                // The dispatcher's monitor is held during iteration, so code changing that
                // collection under the same monitor cannot run meanwhile.
                synchronized (outer.owner) {
                    for (ListenerHub.Listener listener : EventDispatcher.access$29700(outer.owner)) {
                        TaskRunner.execute(new ActionDispatchTask(listener));
                    }
                }
            } else {
                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                // The packed position's sign adds -1, 0 or 1 to 128.
                SdkLog.warn(decodeResponseText(null, (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 128, null, "").intern(),
                        decodeResponseText(null, 127 - Color.blue(0), null, "").intern() + code + decodeResponseText(null, 127 - KeyEvent.normalizeMetaState(0), null, "").intern() + message);
            }
        }

        if (success) {

            // Keys are removed on this thread before the success task is queued. On error or
            // failure nothing is removed, so those events stay in the store.
            for (QueuedEvent event : (List<QueuedEvent>) outer.list) {
                EventDispatcher.access$29500(outer.owner).remove(event.getKey());
            }

            TaskRunner.execute(new ResponseSuccessTask(this, result));

        } else {
            TaskRunner.execute(new ResponseErrorTask(this, result, code, message));
        }
    }

    @Override
    public final void onFailure(RequestResult result, String message) {

        // Only a failure task is queued here; the store and listeners are left untouched.
        TaskRunner.execute(new ResponseFailureTask(this, result, message));
    }

    private static boolean useBytes = true;
    private static char[] table = {};
    private static int decryptionKey = 257;
    private static boolean useChars = true;

    /**
     * The static flags choose the branch, and useBytes is checked first. Every branch reads its
     * input from the end, so output[i] uses element length-1-i. The byte path adds offset to the
     * table index, while the other two subtract it. Each table char then has key subtracted. For
     * example, a last byte of 3 with offset 127 gives lookup[130] - key as the first char.
     */
    private static String decodeResponseText(int[] codes, int offset, String chars, String bytes) throws UnsupportedEncodingException {

        // A null bytes leaves data null; that fails only if the byte branch is taken.
        byte[] data = (byte[]) (bytes != null ? bytes.getBytes("") : bytes);
        char[] text = (char[]) (chars != null ? chars.toCharArray() : chars);

        // Lock.index and Lock.length are static, so the lock keeps concurrent decodes from
        // corrupting each other.
        synchronized (Lock.lock) {
            char[] lookup = table;
            int key = decryptionKey;
            if (useBytes) {
                char[] output = new char[Lock.length = data.length];
                Lock.index = 0;
                while (Lock.index < Lock.length) {
                    output[Lock.index] = (char) (lookup[data[Lock.length - 1 - Lock.index] + offset] - key);
                    Lock.index += 1;
                }
                return new String(output);
            } else if (useChars) {
                char[] output = new char[Lock.length = text.length];
                Lock.index = 0;
                while (Lock.index < Lock.length) {
                    output[Lock.index] = (char) (lookup[text[Lock.length - 1 - Lock.index] - offset] - key);
                    Lock.index += 1;
                }
                return new String(output);
            } else {
                char[] output = new char[Lock.length = codes.length];
                Lock.index = 0;
                while (Lock.index < Lock.length) {
                    output[Lock.index] = (char) (lookup[codes[Lock.length - 1 - Lock.index] - offset] - key);
                    Lock.index += 1;
                }
                return new String(output);
            }
        }
    }
}
