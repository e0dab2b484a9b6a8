package com.ixtenix.funnetworks.permission;

import android.Manifest;

/**
 * The runtime permissions the engine may ask for, under the engine's name and Android's.
 */
public enum Permission {
    /**
     * The engine name is also the name shown in PermissionDialog's message.
     */
    CAMERA("Camera", Manifest.permission.CAMERA),
    MICROPHONE("Microphone", Manifest.permission.RECORD_AUDIO);

    private final String enginePermission;
    private final String nativePermission;

    Permission(String enginePermission, String nativePermission) {
        this.enginePermission = enginePermission;
        this.nativePermission = nativePermission;
    }

    public String getEnginePermission() {
        return enginePermission;
    }

    public String getNativePermission() {
        return nativePermission;
    }

    /** The permission with this engine name, or null. */
    public static Permission getEnginePermission(String enginePermission) {
        for (Permission permission : values()) {
            if (permission.enginePermission.equals(enginePermission)) {
                return permission;
            }
        }
        return null;
    }

    /** The permission with this Android name, or null. */
    public static Permission getNativePermission(String nativePermission) {
        for (Permission permission : values()) {
            if (permission.nativePermission.equals(nativePermission)) {
                return permission;
            }
        }
        return null;
    }
}
