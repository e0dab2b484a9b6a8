/*
 * Stand-in for the Bugsnag SDK's configuration (see Bugsnag.java): the settings the app sets before the start.
 */
package com.bugsnag.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Configuration {

    final List<OnErrorCallback> onErrorCallbacks = new ArrayList<>();
    private final ErrorTypes enabledErrorTypes = new ErrorTypes();
    private int maxBreadcrumbs = 100;

    /**
     * Ignores the context here; Bugsnag's load reads the manifest, including the API key.
     */
    public static Configuration load(Context context) {
        return new Configuration();
    }

    public ErrorTypes getEnabledErrorTypes() {
        return enabledErrorTypes;
    }

    public int getMaxBreadcrumbs() {
        return maxBreadcrumbs;
    }

    public void setMaxBreadcrumbs(int maxBreadcrumbs) {
        this.maxBreadcrumbs = maxBreadcrumbs;
    }

    public void addOnError(OnErrorCallback onError) {
        onErrorCallbacks.add(onError);
    }
}
