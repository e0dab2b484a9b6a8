package com.ixtenix.funnetworks;

/**
 * Told when a native dialog opens over the engine and when it closes again.
 */
public interface NativeDialogStateChangedCallback {
    /**
     * Called once per opening, however often show() runs.
     */
    void onNativeDialogOpened();

    void onNativeDialogClosed();
}
