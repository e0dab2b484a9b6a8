/*
 * Stand-in for the Bugsnag SDK's stack frame (see Bugsnag.java).
 */
package com.bugsnag.android;

public class Stackframe {

    private final String method;
    private final String file;
    private final Number lineNumber;

    Stackframe(StackTraceElement element) {
        method = element.getClassName() + "." + element.getMethodName();
        file = element.getFileName();
        lineNumber = element.getLineNumber();
    }

    public String getMethod() {
        return method;
    }

    public String getFile() {
        return file;
    }

    public Number getLineNumber() {
        return lineNumber;
    }
}
