package com.ixtenix.funnetworks.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Date;

/**
 * Logging for the whole app: android.util.Log with a printf-style message, with or without a tag.
 * A trailing Throwable among the arguments is logged with its stack trace. When the writable logger is on, each line is
 * also appended to log.txt in the app's external files folder.
 */
public class Logger {

    private static final String DEFAULT_TAG = "O7";

    private static final Object[] NO_ARGS = new Object[0];

    private static volatile boolean enabled = true;

    private static volatile File logFile;

    public static String createTag(Class<?> clazz) {
        return clazz.getSimpleName();
    }

    public static boolean isDebugEnabled() {
        return enabled;
    }

    public static void disableLogging() {
        enabled = false;
    }

    /**
     * Turns the copy of the log into log.txt in the external files folder on or off.
     */
    public static void toggleWritableLogger(Context context, boolean enable) {
        // getExternalFilesDir can return null when storage is unavailable; the file copy then
        // stays off.
        File dir = enable ? context.getExternalFilesDir(null) : null;
        logFile = dir != null ? new File(dir, "log.txt") : null;
    }

    public static void verbose(String message) {
        log(Log.VERBOSE, DEFAULT_TAG, message, NO_ARGS);
    }

    public static void verbose(String tag, Object format, Object... args) {
        log(Log.VERBOSE, tag, format, args);
    }

    public static void debug(String message) {
        log(Log.DEBUG, DEFAULT_TAG, message, NO_ARGS);
    }

    public static void debug(String tag, Object format, Object... args) {
        log(Log.DEBUG, tag, format, args);
    }

    public static void info(String message) {
        log(Log.INFO, DEFAULT_TAG, message, NO_ARGS);
    }

    public static void info(String tag, Object format, Object... args) {
        log(Log.INFO, tag, format, args);
    }

    public static void warning(String message) {
        log(Log.WARN, DEFAULT_TAG, message, NO_ARGS);
    }

    public static void warning(String tag, Object format, Object... args) {
        log(Log.WARN, tag, format, args);
    }

    public static void error(String message) {
        log(Log.ERROR, DEFAULT_TAG, message, NO_ARGS);
    }

    public static void error(String tag, Object format, Object... args) {
        log(Log.ERROR, tag, format, args);
    }

    /**
     * Called as (tag, format, args...) or, with no tag, as (format, args...): a first string that
     * holds a format specifier, or a second argument that is not a string, is the format.
     */
    private static void log(int priority, String tag, Object format, Object... args) {
        // When disabled, nothing is logged at all, errors included.
        if (!enabled) {
            return;
        }
        if (args == null) {
            args = NO_ARGS;
        }
        // With no tag the first string is the format, e.g. info("loaded %d", 5) gives format
        // "loaded %d", args [5] and tag "O7". A real tag that contains "%" is taken as a format
        // too.
        if (tag != null && (tag.contains("%") || !(format instanceof String))) {
            Object[] all = new Object[args.length + 1];
            all[0] = format;
            System.arraycopy(args, 0, all, 1, args.length);
            args = all;
            format = tag;
            tag = DEFAULT_TAG;
        }
        Throwable t = null;
        // A trailing Throwable is taken off before formatting, so no "%s" consumes it and it
        // prints as a stack trace.
        if (args.length > 0 && args[args.length - 1] instanceof Throwable) {
            t = (Throwable) args[args.length - 1];
            args = Arrays.copyOf(args, args.length - 1);
        }
        String message = String.valueOf(format);
        if (args.length > 0) {
            // Too few arguments or a bad specifier would throw; the raw format is then kept and
            // the arguments are appended instead.
            try {
                message = String.format(message, args);
            } catch (RuntimeException e) {
                message = message + " " + Arrays.toString(args);
            }
        }
        if (t != null) {
            message = message + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, message);
        // The volatile field is read once, so a concurrent toggle cannot null it between the check
        // and the write.
        File file = logFile;
        if (file != null) {
            // The lock keeps lines from different threads from interleaving in the file.
            synchronized (Logger.class) {
                try (PrintWriter writer = new PrintWriter(new FileWriter(file, true))) {
                    writer.println(new Date() + " " + tag + ": " + message);
                } catch (IOException e) {
                    // A failed write turns the file copy off until it is toggled on again.
                    logFile = null;
                }
            }
        }
    }
}
