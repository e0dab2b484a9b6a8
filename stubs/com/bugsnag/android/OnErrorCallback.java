/*
 * Stand-in for the Bugsnag SDK's error callback (see Bugsnag.java): false drops the event.
 */
package com.bugsnag.android;

public interface OnErrorCallback {
    boolean onError(Event event);
}
