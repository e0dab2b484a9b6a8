/*
 * Picks which banner URL, title and action to show from the remote native app config, and a
 * pending privacy policy banner takes priority over the app update banner. State lives in the
 * "prefs" shared preferences: one "privacyShown" flag per privacy banner id and a single
 * app-update flag. getUpdateUrl sets the matching flag when asked to mark the banner as shown.
 * RemoteConfigObserver clears the app-update flag on each config update, so an update banner can
 * appear again.
 */
package com.ixtenix.funnetworks.ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.Observer;

import com.ixtenix.felis.core.config.domain.AppUpdateBanner;
import com.ixtenix.felis.core.config.domain.ConfigEvent;
import com.ixtenix.felis.core.config.domain.NativeAppConfig;
import com.ixtenix.felis.core.config.domain.PrivacyPolicyBanner;
import com.ixtenix.funnetworks.felis.ConfigCompat;

public class UpdateAppViewHelper {

    private static final String APP_UPDATE_KEY = "UpdateAppViewHelper.isAppUpdate";

    /**
     * @param markAsShown Will mark the returned banner as shown: the privacy policy banner
     *                    if it is pending, otherwise the app update banner.
     */
    public static String getUpdateUrl(Context context, boolean markAsShown) {
        // With no config there is no banner, so null is returned.
        NativeAppConfig config = getConfig();
        if (config == null) return null;

        PrivacyPolicyBanner privacyBanner = config.getPrivacyPolicyBanner();
        // The privacy check comes first: a banner whose id has no shown flag wins even when an
        // update banner exists. Example: a banner with id 5 and no privacyShown5 key returns its
        // own URL.
        if (isPrivacyUpdate(privacyBanner, context)) {
            if (markAsShown) context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("privacyShown" + privacyBanner.getId(), true)
                    .apply();
            return privacyBanner.getUrl();
        }

        AppUpdateBanner appUpdateBanner = config.getAppUpdateBanner();
        // An update banner is returned only until it is marked handled. The flag is a single key
        // shared by all update banners, not one per id.
        if (appUpdateBanner != null && !isAppUpdateHandled(context)) {
            if (markAsShown) setAppUpdateHandled(context);
            return appUpdateBanner.getUrl();
        }

        return null;
    }

    private static boolean isAppUpdateHandled(Context context) {
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .getBoolean(APP_UPDATE_KEY, false);
    }

    private static void setAppUpdateHandled(Context context) {
        context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .edit()
                .putBoolean(APP_UPDATE_KEY, true)
                .apply();
    }

    public static void clearAppUpdateHandled(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // The contains check avoids an edit when there is nothing to remove.
        if (preferences.contains(APP_UPDATE_KEY)) {
            preferences.edit()
                    .remove(APP_UPDATE_KEY)
                    .apply();
        }
    }

    public static boolean isPrivacyUpdate(Context context) {
        NativeAppConfig config = getConfig();
        PrivacyPolicyBanner privacyBanner = null;
        if (config != null) privacyBanner = config.getPrivacyPolicyBanner();
        return isPrivacyUpdate(privacyBanner, context);
    }

    private static boolean isPrivacyUpdate(
            PrivacyPolicyBanner privacyBanner,
            Context context) {
        // A null banner means nothing is pending. Otherwise the banner stays pending until the
        // flag for its id is true.
        if (privacyBanner == null) return false;

        return !context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .getBoolean("privacyShown" + privacyBanner.getId(), false);
    }

    public static String getUpdateTitle(Context context) {
        NativeAppConfig config = getConfig();
        if (config == null) return null;

        PrivacyPolicyBanner privacyBanner = config.getPrivacyPolicyBanner();
        if (isPrivacyUpdate(privacyBanner, context)) {
            return privacyBanner.getTitle();
        }

        AppUpdateBanner appUpdateBanner = config.getAppUpdateBanner();
        return appUpdateBanner == null ? null : appUpdateBanner.getTitle();
    }

    public static String getUpdateAction(Context context) {
        // A pending privacy banner has no action. The null here matches getUpdateTitle, which
        // returns the privacy title in that case.
        if (isPrivacyUpdate(context)) {
            return null;
        }
        NativeAppConfig config = getConfig();
        AppUpdateBanner appUpdateBanner = config != null ? config.getAppUpdateBanner() : null;
        return appUpdateBanner == null ? null : appUpdateBanner.getAction();
    }

    private static NativeAppConfig getConfig() {
        return ConfigCompat.getNativeAppConfig();
    }

    public static class RemoteConfigObserver implements Observer<ConfigEvent> {

        private Context context;

        public RemoteConfigObserver(Context context) {
            this.context = context;
        }

        @Override
        public void onChanged(ConfigEvent configEvent) {

            // Other event types leave the handled flag unchanged.
            if (configEvent instanceof ConfigEvent.Update) {
                clearAppUpdateHandled(context);
            }

        }

    }

}
