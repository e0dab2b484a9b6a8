package com.ixtenix.inventory.renderer.plugins.impl.mraid.nativefeatures.actions;

public interface UriActionStatusListener {

    // call this within #performAction on success or failure
    void onActionPerformSuccess();

    /**
     * The handler also calls this itself when performAction throws.
     */
    void onActionPerformFail();
}
