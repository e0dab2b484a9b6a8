/*
 * Base dialog that applies the GameWallCustomDialog style and reapplies
 * ImmersiveMode.enableImmersiveMode to its window before each show and on each regained focus;
 * subclasses only set content and dismiss handlers.
 */
package com.ixtenix.gamewall.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.ixtenix.funnetworks.ui.ImmersiveMode;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.gamewall.R;

public class GWDialog extends Dialog {

	private static final String TAG = GWDialog.class.getName();

	public GWDialog(Context context) {
		super(context, R.style.GameWallCustomDialog);
	}

	@Override
	public void show() {
		// The window stays not focusable during show and the flag is cleared afterwards, so the
		// immersive setup below is in place before the window takes focus.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

		Window dialogWindow = getWindow();
		ImmersiveMode.enableImmersiveMode(dialogWindow, dialogWindow.getDecorView());

		// A failing show is only logged; the focus flag is still cleared after it.
		try {
			super.show();
		} catch (Exception e) {
			Logger.debug(TAG, "Failed to show dialog", e);
		}

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			Window dialogWindow = getWindow();
			ImmersiveMode.enableImmersiveMode(dialogWindow, dialogWindow.getDecorView());
		}
	}
}
