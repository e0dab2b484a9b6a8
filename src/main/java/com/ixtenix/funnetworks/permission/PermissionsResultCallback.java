package com.ixtenix.funnetworks.permission;

/**
 * Gets the answer to a permission request: granted or not.
 */
public interface PermissionsResultCallback {
    /**
     * Called once for each permission asked about.
     */
    void onPermissionsResult(Permission permission, boolean granted);
}
