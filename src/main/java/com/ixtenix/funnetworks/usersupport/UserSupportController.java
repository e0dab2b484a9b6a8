/*
 * Opens the user support center in a web view and shows a dialog for a pending support message,
 * but only while ConfigCompat returns a UserSupport config; isAvailable checks the same condition.
 * The center URL gets the common query parameters, signed with the UserSupport type, plus a base
 * host parameter before navigation. A pending-message flag is kept in the "prefs" shared
 * preferences through static methods that need no instance.
 */
package com.ixtenix.funnetworks.usersupport;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.ixtenix.felis.core.config.domain.UserSupport;
import com.ixtenix.felis.core.networking.signature.SignatureType;
import com.ixtenix.felis.navigation.Destination;
import com.ixtenix.felis.navigation.Navigation;
import com.ixtenix.funnetworks.NativeDialogStateChangedCallback;
import com.ixtenix.funnetworks.felis.ConfigCompat;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.RESTClient;

public class UserSupportController {

    /**
     * This ID is given to every support web view destination, including the one opened from
     * UserSupportMessagePendingDialog.
     */
    static final String O7USER_SUPPORT_ID = "O7UserSupport";

    private Activity activity;
    private NativeDialogStateChangedCallback callback;
    private Navigation navigation;

    public static final String TAG = UserSupportController.class.getName();

    private static final String SHOULD_SHOW_USER_SUPPORT_PENDING_MESSAGE = "shouldShowUserSupportPendingMessage";

    public UserSupportController(Activity activity,  NativeDialogStateChangedCallback callback, Navigation navigation) {
        this.activity = activity;
        this.callback = callback;
        this.navigation = navigation;
    }

    public boolean isAvailable() {
        UserSupport userSupport = ConfigCompat.getUserSupport();
        return userSupport != null;
    }

    public void showCenter() {
        UserSupport userSupport = ConfigCompat.getUserSupport();
        if (userSupport != null) {
            String url = userSupport.getUrl();
            // Both RESTClient calls add to the same builder, and the URL is built only after both
            // have run.
            Uri.Builder urlBuilder = RESTClient.appendCommonQueryParams(Uri.parse(url).buildUpon(), SignatureType.UserSupport.INSTANCE);
            RESTClient.appendBaseHostQueryParam(urlBuilder);
            String filledUrl = urlBuilder.build().toString();

            Destination.WebView destination = new Destination.WebView(filledUrl, O7USER_SUPPORT_ID);
            navigation.navigate(destination, null);
            Logger.debug(TAG, "showCenter: %s", filledUrl);
        }
    }

    public void showPendingMessage() {
        UserSupport userSupport = ConfigCompat.getUserSupport();
        if (userSupport != null) {
            String contactFormUrl =  userSupport.getContactFormUrl();
            // A new dialog is created on each call and is given the contact form URL rather than
            // the center URL.
            UserSupportMessagePendingDialog userSupportMessagePendingDialog = new UserSupportMessagePendingDialog(activity, navigation, contactFormUrl, callback);
            userSupportMessagePendingDialog.show();
        }
    }

    public static void setMessagePending(Context context, boolean messagePending) {
        Logger.debug(TAG, "setMessagePending: %s", messagePending);
        // apply writes asynchronously. isMessagePending reads the same key and returns false until
        // the key has been written.
        context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .edit()
                .putBoolean(SHOULD_SHOW_USER_SUPPORT_PENDING_MESSAGE, messagePending)
                .apply();
    }

    public static boolean isMessagePending(Context context) {
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .getBoolean(SHOULD_SHOW_USER_SUPPORT_PENDING_MESSAGE, false);
    }
}
