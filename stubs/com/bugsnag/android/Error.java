/*
 * Stand-in for the Bugsnag SDK's error (see Bugsnag.java): one throwable's class, message and stack trace.
 */
package com.bugsnag.android;

import java.util.ArrayList;
import java.util.List;

public class Error {

    private final String errorClass;
    private final String errorMessage;
    private final List<Stackframe> stacktrace = new ArrayList<>();

    Error(Throwable throwable) {
        errorClass = throwable.getClass().getName();
        errorMessage = throwable.getMessage();
        for (StackTraceElement element : throwable.getStackTrace()) {
            stacktrace.add(new Stackframe(element));
        }
    }

    public String getErrorClass() {
        return errorClass;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<Stackframe> getStacktrace() {
        return stacktrace;
    }
}
