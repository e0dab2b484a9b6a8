/*
 * Wraps a GoogleApiClient for Play Games sign-in. setup builds the client, connectGameCenter
 * connects it silently on start while the stored attempt counter allows, and disconnectGameCenter
 * drops it on stop. The connection callbacks decide the outcome: onConnected stores success and
 * resets the counter. onConnectionFailed starts a resolution screen for a user-initiated sign-in,
 * or else stores the failure. That screen's answer comes back through onActivityResult with
 * RC_RESOLVE and either connects again or fails. Every outcome reaches the listener through
 * notifyListener.
 */
package com.ixtenix.funnetworks.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.ixtenix.funnetworks.util.Logger;

/**
 * Signs the player in to Google Play Games through a GoogleApiClient and reports the outcome to its
 * listener. The client connects silently on start only while auto sign-in attempts are left (or the
 * player signed in before); a user-initiated sign-in also resolves a connection failure (the sign-in
 * screen), whose result comes back through onActivityResult.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = GameHelper.class.getSimpleName();

    /**
     * Bit flag tested with & in setup; it is the only client bit defined here.
     */
    public static final int CLIENT_GAMES = 1;

    /**
     * Request code of the resolution screen; onActivityResult ignores every other code, so the
     * activity has to forward its results here.
     */
    static final int RC_RESOLVE = 9001;

    private static final String PREFS = "GameHelper";
    private static final String KEY_AUTO_SIGN_IN_ATTEMPTS = "autoSignInAttempts";
    private static final String KEY_SIGNED_IN_BEFORE = "signedInBefore";

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    /** Why sign-in failed: the service's error code and, when a screen answered, its result code. */
    public static class SignInFailureReason {
        /**
         * Put in activityResultCode when the failure came straight from the connection and no
         * screen answered.
         */
        public static final int NO_ACTIVITY_RESULT_CODE = -100;

        private final int serviceErrorCode;
        private final int activityResultCode;

        public SignInFailureReason(int serviceErrorCode, int activityResultCode) {
            this.serviceErrorCode = serviceErrorCode;
            this.activityResultCode = activityResultCode;
        }

        public int getServiceErrorCode() {
            return serviceErrorCode;
        }

        public int getActivityResultCode() {
            return activityResultCode;
        }

        @Override
        public String toString() {
            return "SignInFailureReason(serviceErrorCode=" + serviceErrorCode + ", activityResultCode=" + activityResultCode + ")";
        }
    }

    private Activity activity;
    private final int requestedClients;
    private GameHelperListener listener;
    private GoogleApiClient apiClient;
    /**
     * Silent connects allowed before any sign-in has succeeded. With 3, starts with stored counts
     * 0, 1 and 2 connect, raising the count to 3; the fourth start finds 3 < 3 false and skips.
     */
    private int maxAutoSignInAttempts = 3;
    /**
     * Set only by beginUserInitiatedSignIn; only while it is true may a failure open a resolution
     * screen. Every outcome clears it.
     */
    private boolean userInitiatedSignIn;
    /**
     * Keeps a second resolution screen from starting while one is open; cleared when its
     * RC_RESOLVE result arrives.
     */
    private boolean resolving;
    private SignInFailureReason signInFailureReason;
    private String invitationId;

    public GameHelper(Activity activity, int requestedClients) {
        this.activity = activity;
        this.requestedClients = requestedClients;
    }

    public void setMaxAutoSignInAttempts(int max) {
        this.maxAutoSignInAttempts = max;
    }

    /**
     * Must precede beginUserInitiatedSignIn, onActivityResult and the connection callbacks, which
     * use apiClient without a null check.
     */
    public void setup(GameHelperListener listener) {
        this.listener = listener;
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity, this, this);
        if ((requestedClients & CLIENT_GAMES) != 0) {
            builder.addApi(Games.API).addScope(Games.SCOPE_GAMES);
        }
        apiClient = builder.build();
    }

    public GoogleApiClient getApiClient() {
        if (apiClient == null) {
            throw new IllegalStateException("GameHelper.setup() was not called");
        }
        return apiClient;
    }

    public boolean isSignedIn() {
        return apiClient != null && apiClient.isConnected();
    }

    private android.content.SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
    }

    /** On start: connect silently if the player signed in before or auto attempts are left. */
    public void connectGameCenter(Activity activity) {
        // The newest activity is kept for the preferences, resolution screens and dialogs used
        // later.
        this.activity = activity;
        if (apiClient == null || apiClient.isConnected() || apiClient.isConnecting()) {
            return;
        }
        int attempts = prefs().getInt(KEY_AUTO_SIGN_IN_ATTEMPTS, 0);
        // A player who signed in before connects on every start, whatever the counter says.
        if (prefs().getBoolean(KEY_SIGNED_IN_BEFORE, false) || attempts < maxAutoSignInAttempts) {
            // The count rises before connecting; onConnected sets it back to 0, while a failure
            // leaves it raised.
            prefs().edit().putInt(KEY_AUTO_SIGN_IN_ATTEMPTS, attempts + 1).apply();
            apiClient.connect();
        } else {
            Logger.debug(TAG, "Not signing in automatically (%s attempts made)", attempts);
        }
    }

    /** On stop: drop the connection. */
    public void disconnectGameCenter() {
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

    public void disconnect() {
        if (apiClient != null) {
            apiClient.disconnect();
        }
    }

    public void reconnectClient() {
        if (apiClient != null) {
            apiClient.reconnect();
        }
    }

    public void beginUserInitiatedSignIn() {
        // Already connected: success is reported at once, without reconnecting.
        if (isSignedIn()) {
            notifyListener(true);
            return;
        }
        userInitiatedSignIn = true;
        // The old error is cleared so that hasSignInError reflects only this attempt.
        signInFailureReason = null;
        // A silent connect already running is left to finish; since the flag is now set, its
        // failure can open the resolution screen.
        if (!apiClient.isConnecting()) {
            apiClient.connect();
        }
    }

    /**
     * Signs out, forgetting the earlier sign-in when clear (GameCenter.signOut(clear)); the listener
     * hears it as a failed (absent) sign-in, which the engine gets as _OnSignOut.
     */
    public void signOut(boolean clear) {
        if (clear) {
            prefs().edit().putBoolean(KEY_SIGNED_IN_BEFORE, false).apply();
        }
        if (isSignedIn()) {
            Games.signOut(apiClient);
            apiClient.disconnect();
        }
        // The listener hears a failure even when no one was signed in.
        notifyListener(false);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_RESOLVE) {
            return;
        }
        resolving = false;
        if (resultCode == Activity.RESULT_OK) {
            // userInitiatedSignIn stays true, so a further failure on this connect may start
            // another resolution.
            apiClient.connect();
        } else {
            userInitiatedSignIn = false;
            // A cancelled or failed screen is stored as SIGN_IN_REQUIRED together with the
            // screen's result code.
            signInFailureReason = new SignInFailureReason(ConnectionResult.SIGN_IN_REQUIRED, resultCode);
            notifyListener(false);
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Logger.debug(TAG, "Signed in");
        userInitiatedSignIn = false;
        signInFailureReason = null;
        // Marks the player as signed in before, so later starts always auto-connect, and resets
        // the attempt count.
        prefs().edit().putBoolean(KEY_SIGNED_IN_BEFORE, true).putInt(KEY_AUTO_SIGN_IN_ATTEMPTS, 0).apply();
        // Reads the "invitation_id" string from the hint bundle; without a bundle it is null.
        invitationId = connectionHint != null ? connectionHint.getString("invitation_id") : null;
        notifyListener(true);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Logger.debug(TAG, "Connection suspended (%s), reconnecting", cause);
        // Reconnects at once, whatever the cause of the suspension.
        apiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Logger.debug(TAG, "Connection failed: %s", result);
        // Silent failures, failures without a resolution and failures while a screen is already
        // open all fall through and are reported.
        if (userInitiatedSignIn && result.hasResolution() && !resolving) {
            try {
                resolving = true;
                result.startResolutionForResult(activity, RC_RESOLVE);
                return;
            } catch (IntentSender.SendIntentException e) {
                // When the resolution intent cannot be sent, the flag is cleared and the client
                // connects again, so the next failure may try to resolve once more.
                resolving = false;
                apiClient.connect();
                return;
            }
        }
        userInitiatedSignIn = false;
        // No screen was involved, so the activity result is the sentinel.
        signInFailureReason = new SignInFailureReason(result.getErrorCode(), SignInFailureReason.NO_ACTIVITY_RESULT_CODE);
        notifyListener(false);
    }

    private void notifyListener(boolean success) {
        // Without a listener, the outcome is still kept in signInFailureReason and the
        // preferences.
        if (listener == null) {
            return;
        }
        if (success) {
            listener.onSignInSucceeded();
        } else {
            listener.onSignInFailed();
        }
    }

    public String getInvitationId() {
        return invitationId;
    }

    public boolean hasSignInError() {
        return signInFailureReason != null;
    }

    public SignInFailureReason getSignInError() {
        return signInFailureReason;
    }

    /**
     * Both variants build on the current activity with a single OK button; its null listener just
     * dismisses the dialog.
     */
    public Dialog makeSimpleDialog(String message) {
        return new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(android.R.string.ok, null).create();
    }

    public Dialog makeSimpleDialog(String title, String message) {
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setNeutralButton(android.R.string.ok, null).create();
    }
}
