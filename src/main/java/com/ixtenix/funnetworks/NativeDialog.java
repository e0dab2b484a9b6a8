package com.ixtenix.funnetworks;

import android.app.Activity;

import com.ixtenix.funnetworks.ui.dialog.ImmersiveDialog;

/**
 * A dialog shown over the engine: the callback hears when it opens and when it closes.
 */
public class NativeDialog extends ImmersiveDialog {

    private final NativeDialogStateChangedCallback callback;
    /**
     * Makes each callback fire once per open or close, even when show() or dismiss() is called
     * twice.
     */
    private boolean open;

    public NativeDialog(Activity activity, int themeResId, NativeDialogStateChangedCallback callback) {
        super(activity, themeResId);
        this.callback = callback;
    }

    @Override
    public void show() {
        // The dialog is already showing when the callback hears that it opened.
        super.show();
        if (!open) {
            open = true;
            // With a null callback the dialog still works, and no one is told.
            if (callback != null) {
                callback.onNativeDialogOpened();
            }
        }
    }

    /** Closing is counted here, not by isShowing(), which is already false after hide(). */
    @Override
    public void dismiss() {
        super.dismiss();
        if (open) {
            open = false;
            if (callback != null) {
                callback.onNativeDialogClosed();
            }
        }
    }
}
