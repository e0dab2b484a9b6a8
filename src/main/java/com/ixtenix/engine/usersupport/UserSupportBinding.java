/*
 * Wraps a UserSupportController for the engine and keeps the engine told whether a support message
 * is waiting. The pending flag is stored through the controller's static helpers, keyed by the
 * activity. Each flag change is also sent to the engine over EngineMessenger. Both show methods
 * clear the flag and notify the engine on the calling thread first. They then open the
 * controller's screen on the UI thread.
 */
package com.ixtenix.engine.usersupport;

import android.app.Activity;

import com.ixtenix.engine.messaging.EngineMessenger;
import com.ixtenix.felis.errorreporting.FelisErrorReporting;
import com.ixtenix.felis.navigation.Navigation;
import com.ixtenix.funnetworks.NativeDialogStateChangedCallback;
import com.ixtenix.funnetworks.usersupport.UserSupportController;

public class UserSupportBinding {
    private static final String TAG = "UserSupportBinding";
    private Activity activity;
    private EngineMessenger engineMessenger;
    private UserSupportController userSupportController;

    public UserSupportBinding(Activity activity, EngineMessenger engineMessenger, Navigation navigation, NativeDialogStateChangedCallback callback) {
        this.activity = activity;
        this.engineMessenger = engineMessenger;
        // A new controller is built for each binding, so every binding owns its own controller
        // instance.
        this.userSupportController = new UserSupportController(activity, callback, navigation);
    }

    public boolean isAvailable() {
        return this.userSupportController.isAvailable();
    }

    public boolean isMessagePending() {
        return UserSupportController.isMessagePending(this.activity);
    }

    public void showCenter() {
        // The flag is cleared and the engine notified right away, before the posted UI work runs.
        onMessagePendingChange(false);
        // Controller screens must be opened on the UI thread, so the call is posted there. A
        // breadcrumb is recorded first for error reports.
        this.activity.runOnUiThread(() -> {
            FelisErrorReporting.reportBreadcrumb("UserSupportBinding", "showCenter");
            this.userSupportController.showCenter();
        });
    }

    public void showPendingMessage() {
        onMessagePendingChange(false);
        this.activity.runOnUiThread(() -> {
            FelisErrorReporting.reportBreadcrumb("UserSupportBinding", "showPendingMessage");
            this.userSupportController.showPendingMessage();
        });
    }

    /**
     * Stores the flag first, then tells the engine. The flag is sent as the string "true" or
     * "false".
     */
    public void onMessagePendingChange(boolean pending) {
        UserSupportController.setMessagePending(this.activity, pending);
        this.engineMessenger.sendMessage("_OnUserSupportMessagePendingChange", Boolean.toString(pending));
    }
}
