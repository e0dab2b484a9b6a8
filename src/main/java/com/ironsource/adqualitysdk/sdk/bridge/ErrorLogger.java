/*
 * Routes SDK log and error events to an internal Logger2 and to one application-supplied
 * LogListener that is held only weakly. The error path goes logError to logErrorDetailed to
 * logInternal to dispatchLog, and the JSON and message paths join dispatchLog directly; plain text
 * goes through logText to logTextInternal to dispatchText. Each path records the source line of
 * the original call by reading the current stack at a fixed depth, and builds its fixed label text
 * with decode. The static counter and tick values are rewritten by almost every method, and their
 * parity picks branches in several of them.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.drawable.Drawable;
import android.os.Process;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class ErrorLogger {
    /**
     * Shared with tick: each is set to a sum taken modulo 128, so both stay within 0 to 127.
     */
    private static int counter = 1;
    private static int tick;
    /**
     * One of the four key characters read in every decode round; changing any of them changes all
     * decoded labels.
     */
    private static char keyB = '\u70ff';
    private static char keyC = '\u51d8';
    private static char keyA = '\u3b5f';
    /**
     * Weak, so registering a listener does not keep it alive; once it is collected, both dispatch
     * methods stop at the null check and only Logger2 output remains. The field stays null until
     * setListener is first called.
     */
    private static WeakReference<LogListener> listenerRef;
    private static char keyD = '\uc62c';

    /**
     * A later call replaces the earlier listener, so at most one listener receives events.
     */
    public static void setListener(final LogListener listener) {
        ErrorLogger.listenerRef = new WeakReference<LogListener>(listener);
        int increment = tick + 41;
        counter = increment % 128;
        if (increment % 2 == 0) {
            ((ErrorLogger) null).hashCode();
        }
    }

    /**
     * Walks the cause chain to its last link; a null argument throws NullPointerException from the
     * first getCause call.
     */
    public static Throwable getRootCause(Throwable throwable) {
        // A throwable whose cause is itself ends the loop, because getCause returns null in that
        // case.
        while (throwable.getCause() != null) {
            int increment = tick + 39;
            counter = increment % 128;
            if (increment % 2 == 0) {
                throwable = throwable.getCause();
                ((ErrorLogger) null).hashCode();
            } else {
                throwable = throwable.getCause();
            }
        }

        int increment = tick + 63;
        counter = increment % 128;
        if (increment % 2 == 0) {
            ((ErrorLogger) null).hashCode();
        }
        return throwable;
    }

    /**
     * Same as logErrorDetailed with logIfLwr set to false.
     */
    public static void logError(String type, String key, Throwable throwable, boolean log2Fabrics) {
        int increment = counter + 103;
        tick = increment % 128;
        int incrementEquality = increment % 2;
        try {
            // A failure anywhere below this call is caught here and ends the method quietly.
            logErrorDetailed(type, key, throwable, log2Fabrics, false);
        } catch (Throwable ignored) {
            return;
        }
        int incrementEquality2 = counter + 81;
        tick = incrementEquality2 % 128;
        boolean b = incrementEquality2 % 2 != 0;
        if (b) {
            int zero = 5 / 0;
        }
    }

    /**
     * Passes networkLogger as false, so Logger2 gets the non-network flag on this path.
     */
    public static void logErrorDetailed(String type, String key, Throwable throwable, boolean log2Fabrics, boolean logIfLwr) {
        int increment = counter + 99;
        tick = increment % 128;
        int incrementEquality = increment % 2;
        try {
            logInternal(type, key, throwable, log2Fabrics, logIfLwr, false);
        } catch (Throwable ignored) {
            return;
        }
        int incrementEquality2 = counter + 73;
        tick = incrementEquality2 % 128;
        int parity = incrementEquality2 % 2;
    }


    /**
     * With log2Fabrics false, the Logger2 message is a fixed label followed by the caller's line,
     * and the key goes with the throwable; with log2Fabrics true, the key is the message and the
     * throwable gets a fixed label. In both cases the listener then gets the event with the
     * throwable and no JSON.
     */
    public static void logInternal(String type, String key, Throwable throwable, boolean log2Fabrics, boolean logIfLwr, boolean networkLogger) {
        try {
            // The depth counts from the top of Thread.getStackTrace and must match the frames that
            // logError and logErrorDetailed add above the real caller. A depth past the array end
            // throws, and the catch below drops the whole log call.
            int callerLine = getCallerLine(4);
            if (!log2Fabrics) {
                // The throwable is passed on even if it is null; what Logger2 does with null
                // depends on Logger2.
                Logger2.log(type, new StringBuilder(decode("", TextUtils.getTrimmedLength("") + 19).intern()).append(callerLine).toString(), networkLogger);
                Logger2.logThrowable(type, key, throwable, networkLogger);
            } else {
                // Only here is a null throwable skipped before logging it.
                Logger2.log(type, key, networkLogger);
                if (null != throwable) {
                    int increment3 = tick + 51;
                    counter = increment3 % 128;
                    Logger2.logThrowable(type, (increment3 % 2 == 0 ? decode("", 29 << (ViewConfiguration.getMinimumFlingVelocity() >> 111)) : decode("", 8 - (ViewConfiguration.getMinimumFlingVelocity() >> 16))).intern(), throwable, networkLogger);
                }
            }

            // The text passed to dispatchLog is a fixed label plus the line number, and
            // logJsonText is false, so dispatchLog only forwards it to the listener.
            dispatchLog(type, key, new StringBuilder(decode("", 10 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern()).append(callerLine).toString(), callerLine, throwable, null, false, logIfLwr, networkLogger);
        } catch (Throwable ignored) {
            return;
        }
        int increment = tick + 61;
        counter = increment % 128;
        if (increment % 2 == 0) {
            int zero = 27 / 0;
        }
    }

    /**
     * The message is labelled, logged with the throwable and forwarded together with the JSON
     * value; networkLog becomes dispatchLog's logIFabrics flag.
     */
    public static void logJson(String type, String key, String message, Throwable throwable, JSONObject value, boolean networkLog) {
        int increment = tick + 125;
        counter = increment % 128;
        int incrementEquality = increment % 2;
        try {
            // Depth 5 here because dispatchLog is called directly, without the wrapper frames of
            // the error path.
            dispatchLog(type, key, message, getCallerLine(5), throwable, value, true, false, networkLog);
        } catch (Throwable ignored) {
            return;
        }
        int increment2 = counter + 113;
        tick = increment2 % 128;
        if (increment2 % 2 != 0) {
            int zero = 23 / 0;
        }
    }

    /**
     * Sends a message with logIfLwr false through logMessageInternal, and any failure there ends
     * the method.
     */
    public static void logMessage(String type, String key, String message, Throwable throwable) {
        int increment = tick + 111;
        counter = increment % 128;
        int incrementEquality = increment % 2;
        int parityFlag = 0;
        try {
            logMessageInternal(type, key, message, throwable, false);
        } catch (Throwable ignored) {
            return;
        }
        int increment2 = tick + 103;
        counter = increment2 % 128;
        if (increment2 % 2 != 0) {
            parityFlag = 1;
        }
        if (parityFlag != 1) {
            Object[] par = null;
            int length = par.length;
        }
    }

    /**
     * The stack depth and the Logger2 flag are both chosen by the parity of counter, not by the
     * arguments; the logIfLwr parameter is not read.
     */
    private static void logMessageInternal(String tag, String key, String text, Throwable tr, boolean logIfLwr) {
        int increment = counter + 65;
        tick = increment % 128;
        try {
            if (increment % 2 != 0) {
                dispatchLog(tag, key, text, getCallerLine(3), tr, null, false, false, true);
            } else {
                dispatchLog(tag, key, text, getCallerLine(4), tr, null, false, false, false);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Optionally logs a labelled copy to Logger2, then hands the event to the current listener.
     * The listener's own failures are caught, so one faulty listener cannot stop the caller.
     */
    private static void dispatchLog(final String tag, final String key, String text, final int line,
                                    final Throwable tr, final JSONObject json, final boolean logJsonText, final boolean logIfLwr, final boolean logIFabrics) {
        int increment = tick + 1;
        counter = increment % 128;
        int incrementEquality = increment % 2;
        String logText;
        LogListener listener;
        try {
            if (incrementEquality == 0) {
                int zero = 6 / 0;
            }
            // Only logJson sets this flag, so only that path writes to Logger2 here.
            if (logJsonText) {
                // Text becomes text + separator + line; the listener later receives this extended
                // text.
                text = new StringBuilder().append(text).append(decode("", 1 - (Process.getThreadPriority(0) + 20 >> 6)).intern()).append(line).toString();
                // The Logger2 message is key + separator + extended text + suffix, and logIFabrics
                // travels as Logger2's network flag.
                Logger2.logThrowable(tag, new StringBuilder().append(key).append(decode("", 7 - Drawable.resolveOpacity(0, 0)).intern()).append(text).append(decode("", 49 - AndroidCharacter.getMirror('0')).intern()).toString(), tr, logIFabrics);
            }

            logText = text;
            // Before any setListener call, listenerRef is null; the exception is caught and the
            // event is dropped.
            listener = ErrorLogger.listenerRef.get();
            if (listener == null) {
                return;
            }
        } catch (Throwable ignored) {
            return;
        }


        final int increment4 = counter + 3;
        tick = increment4 % 128;
        final int incrementEquality2 = increment4 % 2;
        try {
            if (incrementEquality2 != 0) {
                final String s = logText;
                // Log.getStackTraceString returns an empty string for a null throwable, so the
                // listener always gets a non-null trace string.
                final String stackTraceString = Log.getStackTraceString(tr);
                listener.onLogJson(tag, key, s, stackTraceString, json, logIfLwr);
                int length2 = ((Object[]) null).length;
            } else {
                final String s2 = logText;
                final String stackTraceString2 = Log.getStackTraceString(tr);
                listener.onLogJson(tag, key, s2, stackTraceString2, json, logIfLwr);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Public entry for text events; logTextInternal calls dispatchText with logIFabrics false.
     */
    public static void logText(String type, String key, String message, String text) {
        int increment = counter + 55;
        tick = increment % 128;
        try {
            if (increment % 2 == 0) {
                logTextInternal(type, key, message, text);
            } else {
                logTextInternal(type, key, message, text);
                Object[] par = null;
                int length = par.length;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Depth 4 covers the logText and logTextInternal frames above the real caller.
     */
    private static void logTextInternal(final String tag, final String key, final String text, final String data) {
        int increment = counter + 55;
        tick = increment % 128;
        int incrementEquality = increment % 2;
        try {
            dispatchText(tag, key, text, getCallerLine(4), data, false);
        } catch (Throwable ignored) {
            return;
        }
        int increment2 = counter + 93;
        tick = increment2 % 128;
        int parity = increment2 % 2;
    }

    /**
     * Writes two Logger2 entries, the wrapped text and then the key with optional data, and then
     * notifies the listener. The logIFabrics parameter is unused, and Logger2 always gets false.
     */
    private static void dispatchText(final String tag, final String key, String text, final int line, String data, final boolean logIFabrics) {
        String string = "";
        int increment = counter + 53;
        tick = increment % 128;
        int incrementEquality = increment % 2;
        LogListener listener;
        try {
            // TextUtils.isEmpty treats null and "" alike, so either one ends the method with
            // nothing logged or dispatched.
            if (incrementEquality != 0) {
                boolean b = TextUtils.isEmpty(text);
                Object[] par = null;
                int length = par.length;
                if (b) {
                    return;
                }
            } else if (TextUtils.isEmpty(text)) {
                return;
            }

            // text is reassigned, so the listener also receives the line suffix.
            text = new StringBuilder(text).append(decode("", -Process.getGidForName("")).intern()).append(line).toString();
            // The first entry is the extended text between a fixed prefix and a fixed suffix.
            Logger2.log(tag, new StringBuilder(decode("", TextUtils.lastIndexOf("", '0') + 12).intern()).append(text).append(decode("", ExpandableListView.getPackedPositionType(0L) + 13).intern()).toString(), false);
            final StringBuilder append = new StringBuilder().append(key);
            String ex = string;

            // With null data the second entry is just the key; otherwise a fixed separator and the
            // data follow it.
            if (data != null) {
                ex = new StringBuilder(decode("", 1 - View.resolveSizeAndState(0, 0, 0)).intern()).append(data).toString();
            }
            // The data is sent raw here and to the listener, without the separator.
            Logger2.log(tag, append.append(ex).toString(), false);


            // As in dispatchLog, a missing or collected listener ends the call after Logger2 has
            // already been written.
            listener = listenerRef.get();
            if (listener == null) {
                return;
            }
        } catch (Throwable ignored) {
            return;
        }

        final int increment2 = counter + 1;
        tick = increment2 % 128;
        final int incrementEquality2 = increment2 % 2;
        try {
            if (incrementEquality2 != 0) {
                final String s = data;

                listener.onLogText(tag, key, text, s);
                final int length2 = ((Object[]) null).length;
            } else {
                // The listener gets the text with its line suffix and the unmodified data.
                listener.onLogText(tag, key, text, data);
            }
        } catch (Throwable ignored) {
        }
    }

    // Line number of the stack frame at the given depth of the current thread's stack.
    private static int getCallerLine(final int offset) {
        int increment = tick + 49;
        counter = increment % 128;
        int incrementEquality = increment % 2;

        // On Android the first entries of this array belong to the stack-reading calls themselves,
        // which is why every caller passes a depth greater than its own position.
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        final int n = offset;


        // Only the line number is kept; it is -1 or -2 when the runtime has no line for that
        // frame.
        final int lineNumber = stackTrace[n].getLineNumber();
        final int increment2 = counter + 123;
        tick = increment2 % 128;
        final boolean b = increment2 % 2 != 0;
        if (b) {
            final int zero = 4 / 0;
        }

        return lineNumber;
    }

    // Deciphers an obfuscated string pairwise (16 rounds per pair) and returns its first l characters.
    private static String decode(final String s, final int l) {
        // Starting value of the running sum; each round subtracts the same step, and all pairs
        // restart from this value.
        int kVal1 = 58224;


        // A null s yields null chars, and reading its length below throws.
        char[] chars = s != null ? s.toCharArray() : null;
        // The loop position lives in the shared DecodeState.index, so the lock keeps concurrent
        // callers from moving each other's index mid-pass.
        synchronized (DecodeState.lock) {
            char[] chars2 = new char[chars.length];
            DecodeState.index = 0;
            char edata[] = new char[2];
            // Reads two characters per step, so the input must have even length or the second read
            // goes past the array end.
            while (DecodeState.index < chars.length) {
                edata[0] = chars[DecodeState.index];
                edata[1] = chars[DecodeState.index + 1];
                int sum = kVal1;
                for (int i = 0; i < 16; i++) {
                    // Each round undoes one half using shifts of the other half, the key
                    // characters and the sum, then does the same for the other half; the round
                    // count and the key must match those used to encode.
                    edata[1] -= edata[0] + sum ^ (edata[0] << 4) + keyB ^ (edata[0] >>> 5) + keyA;
                    edata[0] -= edata[1] + sum ^ (edata[1] << 4) + keyD ^ (edata[1] >>> 5) + keyC;
                    sum -= 40503;
                }
                chars2[DecodeState.index] = edata[0];
                chars2[DecodeState.index + 1] = edata[1];
                DecodeState.index += 2;
            }
            // l must lie between 0 and the input length, or the String constructor throws;
            // characters beyond l are dropped.
            String retval = new String(chars2, 0, l);
            return retval;
        }
    }


}
