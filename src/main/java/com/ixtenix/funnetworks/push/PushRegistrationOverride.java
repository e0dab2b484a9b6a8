package com.ixtenix.funnetworks.push;

import android.app.Activity;

/**
 * Replaces the store push handler's registration when set on PushHandler.
 */
public interface PushRegistrationOverride {
    /**
     * Called instead of the store push handler's own registration.
     */
    void register(Activity activity);

    void unregister(Activity activity);
}
