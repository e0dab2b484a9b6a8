/*
 * A dialog with no title, a cancel button and a confirm button. Cancel only dismisses it. Confirm
 * signs the contact form URL in the same way the support center URL is signed, then opens it in a
 * web view under the shared support ID. setup runs from the constructor after the fields are
 * assigned, because the confirm listener reads url.
 */
package com.ixtenix.funnetworks.usersupport;

import android.app.Activity;
import android.net.Uri;
import android.view.Window;
import android.widget.Button;

import com.ixtenix.felis.core.networking.signature.SignatureType;
import com.ixtenix.felis.navigation.Destination;
import com.ixtenix.felis.navigation.Navigation;
import com.ixtenix.funnetworks.NativeDialog;
import com.ixtenix.funnetworks.NativeDialogStateChangedCallback;
import com.ixtenix.funnetworks.R;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.RESTClient;

public class UserSupportMessagePendingDialog extends NativeDialog {

    private String url;

    private NativeDialogStateChangedCallback callback;

    UserSupportMessagePendingDialog(Activity activity,  Navigation navigation, String url , NativeDialogStateChangedCallback callback) {
        super(activity, android.R.style.Theme_Material_Light_Dialog,  callback);
        // The window feature has to be requested before setup calls setContentView, because
        // Android rejects feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.callback = callback;
        this.url = url;

        setup(navigation);
    }

    public void setup(Navigation navigation) {
        setContentView(R.layout.user_support_popup);

        Button cancelButton = findViewById(R.id.o7_user_support_cancel_button);
        Button confirmButton = findViewById(R.id.o7_user_support_confirmation_button);

        cancelButton.setOnClickListener((button) -> {
            dismiss();
        });
        confirmButton.setOnClickListener((button) -> {
            // The URL is signed when the button is clicked, not when the dialog is built.
            Uri.Builder urlBuilder = RESTClient.appendCommonQueryParams(Uri.parse(url).buildUpon(), SignatureType.UserSupport.INSTANCE);
            RESTClient.appendBaseHostQueryParam(urlBuilder);

            String filledUrl = urlBuilder.build().toString();
            Logger.debug(UserSupportController.TAG, "showPendingMessage: %s", filledUrl);

            // The dialog is dismissed before navigating, so the web view does not open underneath
            // it.
            dismiss();
            Destination.WebView destination = new Destination.WebView(filledUrl, UserSupportController.O7USER_SUPPORT_ID);
            navigation.navigate(destination, null);
        });
    }
}
