package com.ixtenix.funnetworks.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixtenix.funnetworks.R;

/**
 * Explains a permission: before the system request (EXPLANATION), after a denial (AFTER_DENY), or
 * when only the app settings can still grant it (FORWARD_TO_SETTINGS). The button closes it;
 * isCanceled() tells a close by back or outside touch apart.
 */
public class PermissionDialog extends AlertDialog {

    public enum Type {
        EXPLANATION,
        AFTER_DENY,
        FORWARD_TO_SETTINGS
    }

    private boolean canceled;

    /**
     * The message names the permission by its engine name.
     */
    public PermissionDialog(Activity activity, Permission permission, Type type) {
        super(activity);
        setOwnerActivity(activity);
        String name = permission.getEnginePermission();
        switch (type) {
            case EXPLANATION:
                setMessage(activity.getString(R.string.permission_explanation, name));
                break;
            case AFTER_DENY:
                setMessage(activity.getString(R.string.permission_explanation_after_deny, name));
                break;
            // Covers FORWARD_TO_SETTINGS, the only type left.
            default:
                setMessage(activity.getString(R.string.permission_forward_to_settings, name));
                break;
        }
        // The button only dismisses. The caller decides what follows, such as opening settings,
        // from isCanceled once the dialog is gone.
        setButton(DialogInterface.BUTTON_POSITIVE,
                activity.getString(type == Type.FORWARD_TO_SETTINGS ? R.string.permission_settings_button : android.R.string.ok),
                (dialog, which) -> dismiss());
        // Only back or an outside touch cancels; the button's dismiss leaves canceled false.
        setOnCancelListener(dialog -> canceled = true);
    }

    /**
     * Never reset, so it reports whether this dialog was ever cancelled.
     */
    public boolean isCanceled() {
        return canceled;
    }
}
