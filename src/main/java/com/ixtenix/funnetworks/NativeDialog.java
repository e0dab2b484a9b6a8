package com.ixtenix.funnetworks;

import android.app.Activity;

import com.ixtenix.funnetworks.ui.dialog.ImmersiveDialog;

/**
 * A dialog shown over the engine: the callback hears when it opens and when it closes.
 */
public class NativeDialog extends ImmersiveDialog {

    private final NativeDialogStateChangedCallback callback;

    public NativeDialog(Activity activity, int themeResId, NativeDialogStateChangedCallback callback) {
        super(activity, themeResId);
        this.callback = callback;
    }

    @Override
    public void show() {
        boolean wasShowing = isShowing();
        super.show();
        if (!wasShowing && callback != null) {
            callback.onNativeDialogOpened();
        }
    }

    @Override
    public void dismiss() {
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing && callback != null) {
            callback.onNativeDialogClosed();
        }
    }
}
