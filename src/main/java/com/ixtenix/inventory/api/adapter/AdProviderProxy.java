package com.ixtenix.inventory.api.adapter;

import android.app.Activity;

/**
 * An ad provider outside navidad, wrapped by an external adapter: set up, load, then clean.
 */
public interface AdProviderProxy {

    void setup(Activity activity);

    /**
     * Results come through the callback, not a return value.
     */
    void load(Activity activity, AdProviderProxyCallback callback);

    void clean();
}
