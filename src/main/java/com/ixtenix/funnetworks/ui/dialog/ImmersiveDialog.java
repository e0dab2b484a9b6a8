package com.ixtenix.funnetworks.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.ixtenix.funnetworks.util.Util;

/**
 * A dialog that keeps the immersive (full screen) mode of the activity behind it: the window is
 * shown not focusable, takes over the immersive flags, then becomes focusable again.
 */
public class ImmersiveDialog extends Dialog {

    public ImmersiveDialog(Context context) {
        super(context);
    }

    public ImmersiveDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * With a null window, the dialog shows without any of the immersive handling.
     */
    @Override
    public void show() {
        Window window = getWindow();
        if (window == null) {
            super.show();
            return;
        }
        // Not focusable while it first appears, so showing it does not take focus from the
        // activity behind.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        // Applied after super.show, once the decor view exists.
        Util.enableImmersiveMode(true, window.getDecorView());
        // Focus comes back only after the immersive flags are in place, so the dialog can take
        // input again.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
