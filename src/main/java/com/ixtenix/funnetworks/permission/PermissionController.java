/*
 * Decides whether and how to ask the user for a runtime permission, choosing between an
 * explanation dialog, the system permission prompt and a dialog that sends the user to app
 * settings, then reports each outcome through the callback. askForPermission checks the current
 * grant state and per-permission counters. Some counters live in the activity's SharedPreferences
 * (system prompt count, total asks, last grant result) and one lives in an in-memory per-session
 * map. onRequestPermissionsResult must be fed the activity's permission results; it updates the
 * counters and either reports directly or opens a follow-up dialog whose dismiss listener reports
 * instead. A static flag shared by all instances blocks a second dialog while the first one's
 * activity is alive.
 */
package com.ixtenix.funnetworks.permission;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.IntDef;
import androidx.core.app.ActivityCompat;

import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.funnetworks.R;
import com.ixtenix.funnetworks.permission.analytics.PermissionAnalyticsEvents;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.Util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PermissionController {

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    private static final int PERMISSION_REQUEST = 56435;
    private static final String TAG = PermissionController.class.getSimpleName();

    /**
     * Return codes of askForPermission: NO when the activity is gone, NO_GRANTED when the
     * permission is already held, NO_CANT_ASK when limits or don't-ask-again block asking, YES
     * when a dialog or system prompt was started.
     */
    public static final int NO = 0;
    public static final int NO_GRANTED = 1;
    public static final int NO_CANT_ASK = 2;
    public static final int YES = 3;

    /**
     * Static, so shared by every controller: set after showDialog shows a dialog and cleared when
     * that dialog is dismissed.
     */
    private static AtomicBoolean dialogShowing = new AtomicBoolean(false);

    /**
     * Activity hosting the dialog that set dialogShowing; if it is gone, the flag no longer holds.
     */
    private static WeakReference<Activity> dialogActivity = new WeakReference<>(null);

    /**
     * Limit on total asks kept in preferences, compared with the count bumped each time an
     * explanation dialog closes; the two-argument constructor passes Integer.MAX_VALUE, so there
     * is no limit in practice.
     */
    private int maxAskTimes;
    /**
     * Limit on asks within this controller's lifetime, compared with the in-memory session map.
     */
    private int maxSessionAskTimes;

    /**
     * Held weakly so the controller doesn't keep a finished activity alive; every method that
     * needs it checks for null.
     */
    private WeakReference<Activity> activityReference;
    private final PermissionsResultCallback callback;

    /**
     * Per-instance session ask counts, lost with the controller, unlike the preference counters.
     */
    private Map<Permission, Integer> sessionPermissionRequests;
    /**
     * Set just before the system prompt is requested and cleared when its result arrives;
     * handleAwaitingPermissionsResult re-requests it while still set.
     */
    public Permission permissionAwaitingResponse;

    public PermissionController(Activity activity, final PermissionsResultCallback callback) {
        this(activity, Integer.MAX_VALUE, Integer.MAX_VALUE, callback);
    }

    public PermissionController(Activity activity, int maxAskTimes, int
            maxSessionAskTimes, final PermissionsResultCallback callback) {
        this.maxAskTimes = maxAskTimes;
        this.maxSessionAskTimes = maxSessionAskTimes;
        this.activityReference = new WeakReference<>(activity);
        this.callback = callback;

        sessionPermissionRequests = new HashMap<>();
    }

    /**
     * For each result it counts the system prompt, stores the grant result, and reports to the
     * callback. When a denial leads to a settings or after-deny dialog, that dialog's dismissal
     * reports instead. The method then returns, so later entries in the arrays are not processed.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST) {
            for (int i = 0; i < permissions.length; i++) {
                // Strings with no matching Permission are skipped without any callback.
                Permission permission = Permission.getNativePermission(permissions[i]);
                if (permission == null) {
                    continue;
                }
                // handle permission that matches with "awaiting response" permission
                if (permissionAwaitingResponse == permission) {
                    permissionAwaitingResponse = null;
                }

                // If request is cancelled, the result arrays are empty.
                markSystemPermissionRequested(permission);

                // Empty arrays never enter the loop; the bounds check makes any result without a
                // grant entry count as a denial.
                boolean success = i < grantResults.length && grantResults[i] == PackageManager
                        .PERMISSION_GRANTED;

                Logger.debug(TAG, "System permission response: granted = %s, for permission: %s",
                        success, permission);

                // Remembered so a later askForPermission can detect a permission that was granted
                // but is no longer held, and reset its counters.
                markPermissionGranted(permission, success);

                final Activity activity = activityReference.get();
                if (activity != null) {
                    logEvent(permission, success);
                    if (!success) {
                        // A permanent deny can only be fixed in settings, so this dialog takes
                        // priority over the after-deny explanation.
                        if (isPermissionDontAskAgain(permission)) {
                            Logger.debug(TAG, "System dialog closed. Show fix-me dialog.");
                            showDialog(activity, permission, PermissionDialog.Type.FORWARD_TO_SETTINGS, null);
                            return;
                        }
                        if (shouldShowExplanationOnEveryDeny()) {
                            Logger.debug(TAG, "System dialog closed. Show explanation after deny dialog.");
                            showDialog(activity, permission, PermissionDialog.Type.AFTER_DENY, null);
                            return;
                        }
                    }
                }

                // Reached on success, when the activity is gone, or when a denial needs no
                // follow-up dialog.
                callback.onPermissionsResult(permission, success);
            }
        }
    }

    @PermissionDialogShow
    public int askForPermission(Permission permission, boolean refuseAnyway, boolean
            systemDialog) {
        return askForPermission(permission, refuseAnyway, systemDialog, null);
    }


    /**
     * Checks in order: activity alive, already granted, and granted before but not now (counters
     * reset). With refuseAnyway false, asking is refused once either limit is hit or the system
     * shows no rationale after an earlier prompt. With refuseAnyway true, the limits are ignored
     * and only a permanent system deny diverts to the settings dialog. Otherwise it shows the
     * system prompt or an explanation dialog first, depending on systemDialog.
     */
    @PermissionDialogShow
    public int askForPermission(final Permission permission, boolean refuseAnyway, boolean
            systemDialog, DialogOpenCallback dialogOpenCallback) {

        Activity activity = activityReference.get();
        if (activity == null) {
            // Activity is gone , don't show dialog.
            return NO;
        }

        if (hasPermission(permission)) {
            Logger.debug(TAG, "Permission %s already granted or checking not supported.", permission);
            return NO_GRANTED;
        }

        // User might have granted permission to one time, reset all the stuff
        if (wasPermissionGranted(permission)) {
            Logger.debug(TAG, "Permission %s was one-time-granted in previous session (Android 11+) or changed in settings. Resetting counters.", permission);
            resetSystemPermissionRequested(permission);
            resetPermissionRequested(permission);
        }

        if (!refuseAnyway) {
            // Example: with maxSessionAskTimes 2 and two explanation dialogs already closed this
            // session, 2 >= 2 gives NO_CANT_ASK.
            if (isPermissionDontAskAgain(permission) || getPermissionRequestedTimesPerSession(permission)
                    >= maxSessionAskTimes) {
                Logger.debug(TAG, "Can't ask for permission %s, because it is not crucial and " + "" + "" +
                                "" +
                                "" +
                                "was" +
                                " asked enough times or was marked as don't ask again.",
                        permission);
                return NO_CANT_ASK;
            }
        } else {
            if (isSystemPermissionDontAskAgain(permission)) {
                Logger.debug(TAG, "Permission %s is crucial, but marked as don't ask again. Show " +
                        "fix-me dialog.", permission);
                final Activity activity2 = activity;
                // Posted via runOnUiThread so the dialog is built on the UI thread whichever
                // thread calls this; YES is returned without waiting for it.
                activity2.runOnUiThread(() -> showDialog(activity2, permission, PermissionDialog
                        .Type.FORWARD_TO_SETTINGS, dialogOpenCallback));
                return YES;
            }
        }

        if (systemDialog) {
            Logger.debug(TAG, "Ask for permission %s (show system dialog).", permission);
            requestPermission(permission);
        } else {
            Logger.debug(TAG, "Show explanation dialog for permission %s.", permission);
            final Activity activity2 = activity;
            activity2.runOnUiThread(() -> showDialog(activity2, permission, PermissionDialog.Type.EXPLANATION, dialogOpenCallback));
        }

        return YES;
    }

    /**
     * Shows one dialog of the given type and wires its dismissal to the next step. An explanation
     * leads to the system prompt, or to the settings dialog. An after-deny dialog reports a
     * denial. A settings dialog opens app settings unless cancelled, then reports a denial.
     */
    private void showDialog(final Activity activity, final Permission permission, PermissionDialog
            .Type type, DialogOpenCallback dialogOpenCallback) {
        // A set flag only blocks while its owning activity is still alive; otherwise it is stale
        // and is cleared so this dialog can show.
        if (dialogShowing.get()) {
            Activity owner = dialogActivity.get();
            if (owner != null && !owner.isFinishing() && !owner.isDestroyed()) {
                return;
            }
            dialogShowing.set(false);
        }

        // Fires only when a dialog really opens, not when another one blocks it.
        if (dialogOpenCallback != null) {
            dialogOpenCallback.onPermissionDialogOpened();
        }

        PermissionDialog dialog = new PermissionDialog(activity, permission, type);
        dialog.setOnDismissListener(dialog1 -> {
            // Now we can show another dialog.
            dialogShowing.compareAndSet(true, false);

            PermissionDialog dialog2 = (PermissionDialog) dialog1;
            boolean canceled = dialog2.isCanceled();

            switch (type) {
                case EXPLANATION:
                    // Only closing an explanation dialog increases the stored and session ask
                    // counts that maxAskTimes and maxSessionAskTimes limit.
                    markPermissionRequested(permission);
                    if (isPermissionDontAskAgain(permission)) {
                        Logger.debug(TAG, "Explanation dialog closed. Show fix-me dialog.");
                        showDialog(activity, permission, PermissionDialog.Type.FORWARD_TO_SETTINGS, null);
                    } else {
                        Logger.debug(TAG, "Explanation dialog closed. Ask for permission %s (show system dialog).", permission);
                        requestPermission(permission);
                    }
                    break;
                case AFTER_DENY:
                    Logger.debug(TAG, "Explanation after deny dialog closed.");
                    callback.onPermissionsResult(permission, false);
                    break;
                case FORWARD_TO_SETTINGS:
                    // Only this type can be cancelled; a cancelled dialog skips settings but still
                    // reports false.
                    if (!canceled) {
                        Activity activity1 = activityReference.get();
                        if (activity1 != null) {
                            Logger.debug(TAG, "Fix-me dialog closed. Forward user to settings.");
                            Util.openAppSettings(activity1);
                        }
                    }
                    callback.onPermissionsResult(permission, false);
                    break;
                default:
                    break;
            }
        });

        // Only the settings dialog can be dismissed by back or outside touch; the other types are
        // not cancelable.
        boolean cancelable = type == PermissionDialog.Type.FORWARD_TO_SETTINGS;
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);

        dialog.show();

        // Recorded after show so the liveness check above knows which activity owns the flag.
        dialogActivity = new WeakReference<>(activity);
        dialogShowing.set(true);
    }

    private boolean shouldShowExplanationOnEveryDeny() {
        Activity activity = activityReference.get();
        if (activity == null) {
            return false;
        }
        // Boolean resource; when true, each ordinary denial is followed by the after-deny
        // explanation before the callback receives false.
        return activity.getResources().getBoolean(R.bool.permission_explanation_on_every_deny);
    }

    private boolean isSystemPermissionDontAskAgain(Permission permission) {
        Activity activity = activityReference.get();
        if (activity == null) {
            return false;
        }

        // shouldShowRequestPermissionRationale is also false before the first prompt, so the
        // stored system prompt count must be above zero for false to mean don't ask again.
        return getSystemPermissionRequestedTimes(permission) > 0 &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission
                        .getNativePermission());
    }


    /**
     * Treated as don't ask again either when the system says so or when total asks reach
     * maxAskTimes.
     */
    private boolean isPermissionDontAskAgain(Permission permission) {
        return isSystemPermissionDontAskAgain(permission)
                || getPermissionRequestedTimes(permission) >= maxAskTimes;
    }



    /**
     * Null when the activity is gone; every counter helper then skips the write or returns 0 or
     * false.
     */
    private SharedPreferences getSharedPreferences() {
        Activity activity = activityReference.get();
        return activity != null ? activity.getSharedPreferences(activity.getPackageName() +
                "_preferences", Context.MODE_PRIVATE) : null;
    }


    /**
     * The key is the bare native permission string, and its value counts system prompt results
     * received.
     */
    private void markSystemPermissionRequested(Permission permission) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences != null) {
            int times = getSystemPermissionRequestedTimes(permission);
            sharedPreferences.edit().putInt(permission.getNativePermission(),
                    times + 1).apply();
        }
    }

    private void resetSystemPermissionRequested(Permission permission) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences != null) {
            sharedPreferences.edit().putInt(permission.getNativePermission(),
                    0).apply();
        }
    }

    private int getSystemPermissionRequestedTimes(Permission permission) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences != null) {
            return sharedPreferences.getInt(permission.getNativePermission(),
                    0);
        }
        return 0;
    }


    private void markPermissionRequested(Permission permission) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences != null) {
            int times = getPermissionRequestedTimes(permission);
            // Stops at Integer.MAX_VALUE so the stored count cannot wrap to a negative value and
            // drop under maxAskTimes; the key is the native string plus "all".
            if (times != Integer.MAX_VALUE) {
                sharedPreferences.edit().putInt(permission.getNativePermission() + "all",
                        times + 1).apply();
            }
        }

        // The session count is capped the same way; a missing entry means zero asks.
        Integer sessionPermissionRequest = sessionPermissionRequests.get(permission);

        if (sessionPermissionRequest == null) {
            sessionPermissionRequests.put(permission, 1);
        } else if (sessionPermissionRequest < Integer.MAX_VALUE){
            sessionPermissionRequests.put(permission, sessionPermissionRequest + 1);
        }
    }

    /**
     * Clears both the stored total and the session count; the system prompt count is reset
     * separately.
     */
    private void resetPermissionRequested(Permission permission) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences != null) {
            sharedPreferences.edit().putInt(permission.getNativePermission() + "all",
                    0).apply();
        }
        sessionPermissionRequests.remove(permission);
    }

    private int getPermissionRequestedTimes(Permission permission) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences != null) {
            return sharedPreferences.getInt(permission.getNativePermission() + "all",
                    0);
        }
        return 0;
    }

    private int getPermissionRequestedTimesPerSession(Permission permission) {
        Integer integer = sessionPermissionRequests.get(permission);
        return integer == null ? 0 : integer;
    }

    /**
     * The key is the native string plus "_granted", and it is overwritten with every system
     * result, true or false.
     */
    private void markPermissionGranted(Permission permission, boolean value) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean(permission.getNativePermission() +
                    "_granted", value).apply();
        }
    }

    private boolean wasPermissionGranted(Permission permission) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean(permission.getNativePermission() +
                    "_granted", false);
        }
        return false;
    }


    /**
     * Below Android 6.0 (API 23) runtime permissions are granted at install, so true is returned
     * without checking.
     */
    public boolean hasPermission(Permission permission) {
        Activity activity = activityReference.get();
        if (activity == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        boolean value = (ActivityCompat.checkSelfPermission(activity, permission
                .getNativePermission()) == PackageManager.PERMISSION_GRANTED);
        Logger.debug("Has permission %s? %s", permission, value);
        return value;
    }

    private void requestPermission(Permission permission) {
        Activity activity = activityReference.get();
        if (activity == null) {
            return;
        }
        // Recorded before the request so the result handler can clear it and
        // handleAwaitingPermissionsResult can repeat it.
        permissionAwaitingResponse = permission;
        ActivityCompat.requestPermissions(activity, new String[]{permission.getNativePermission
                ()}, PERMISSION_REQUEST);
    }

    /**
     * Re-requests a system prompt that was started but never answered; does nothing when no
     * request is pending.
     */
    public void handleAwaitingPermissionsResult() {
        Permission permission = permissionAwaitingResponse;
        if (permission != null) {
            requestPermission(permission);
        }
    }

    /**
     * Reads the same stored system prompt count as getSystemPermissionRequestedTimes, with 0 when
     * the activity is gone.
     */
    private int getSystemDialogAsked(Permission permission) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences != null) {
            return sharedPreferences.getInt(permission.getNativePermission(),
                    0);
        }
        return 0;
    }

    /**
     * Sends the engine permission name lowercased, with "allow" on grant and null on denial.
     */
    private void logEvent(Permission permission, boolean value) {
        FelisCore.getAnalytics().logEvent(new PermissionAnalyticsEvents.PermissionAnalyticsEvent(permission.getEnginePermission().toLowerCase(),
                value ? "allow" : null));
    }

    /**
     * Restricts askForPermission's int results to the four constants for lint checks.
     */
    @IntDef({YES, NO, NO_GRANTED, NO_CANT_ASK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PermissionDialogShow {
    }

    /**
     * Called only when showDialog actually shows a dialog, before the dialog is built.
     */
    public interface DialogOpenCallback {
        void onPermissionDialogOpened();
    }
}
