/*
 * Stand-in for the Bugsnag SDK's error types (see Bugsnag.java): which kinds of error are reported.
 */
package com.bugsnag.android;

public class ErrorTypes {

    private boolean anrs = true;
    private boolean ndkCrashes = true;
    private boolean unhandledExceptions = true;

    public boolean getAnrs() {
        return anrs;
    }

    public void setAnrs(boolean anrs) {
        this.anrs = anrs;
    }

    public boolean getNdkCrashes() {
        return ndkCrashes;
    }

    public void setNdkCrashes(boolean ndkCrashes) {
        this.ndkCrashes = ndkCrashes;
    }

    public boolean getUnhandledExceptions() {
        return unhandledExceptions;
    }

    public void setUnhandledExceptions(boolean unhandledExceptions) {
        this.unhandledExceptions = unhandledExceptions;
    }
}
