package com.ixtenix.funnetworks.util;

import android.content.Intent;

/**
 * Lets the caller of ActionUtils.openByUri set its own properties on the view intent before it is
 * started.
 */
public interface IntentCallback {
    /**
     * Called once the view intent is built and before it is started.
     */
    void setProperties(Intent intent);
}
