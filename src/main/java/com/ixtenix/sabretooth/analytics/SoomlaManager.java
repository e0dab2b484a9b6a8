/*
 * Starts or stops Soomla traceback tracking on a background thread, depending on whether a
 * tracking value is present. A static flag makes initialize and shutdown run only when the state
 * changes. A non-empty value turns tracking on once, with the current user id, no advertising id,
 * no user consent, and version validation tied to test mode. An empty or null value shuts tracking
 * down if it was on.
 */
package com.ixtenix.sabretooth.analytics;

import android.app.Activity;
import android.text.TextUtils;

import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.funnetworks.util.Logger;
import com.soomla.traceback.AdListener;
import com.soomla.traceback.Advertising;
import com.soomla.traceback.SoomlaConfig;
import com.soomla.traceback.SoomlaTraceback;

@Deprecated
public class SoomlaManager {

    private static final String TAG = Logger.createTag(SoomlaManager.class);
    /**
     * Shared by the threads of every call: true after initialize and false after shutdown, so
     * repeated calls with the same kind of value do nothing.
     */
    private static boolean isEnabled = false;

    public static void initSoomlaIfSetInGrid(final Activity activity, final boolean testMode, final String trackingValue) {
        // Each call starts its own thread, so the method returns at once and the work finishes
        // later.
        new Thread(() -> {
            Logger.debug(TAG, "Soomla tracking value = %s, testMode = %s", trackingValue, testMode);

            if (!TextUtils.isEmpty(trackingValue)) {
                // Soomla tracking enabled
                if (!isEnabled) {
                    Logger.debug(TAG, "Soomla tracking enabled");
                    isEnabled = true;

                    SoomlaConfig.Builder configBuilder = new SoomlaConfig.Builder();

                    // We don't collect Ad ID
                    configBuilder.setCollectAdvertisingId(false);

                    // Get current user UID
                    configBuilder.setUserId(FelisCore.getEnvironmentInfo().getUid());

                    // Validate SDK versions only in test mode
                    configBuilder.setValidateVersions(testMode);

                    // Test mode
                    configBuilder.setTestMode(testMode);

                    // No user consent is given to the SDK
                    SoomlaTraceback.getInstance().setUserConsent(false);

                    // Set ad listener for debug
                    SoomlaTraceback.getInstance().setAdListener(new AdListener() {
                        @Override
                        public void adDisplayed(String adNetwork, Advertising.AdType type) {
                            // Logs both the type's value and its enum name for each displayed ad;
                            // it has no effect beyond debug output.
                            Logger.debug(TAG, "adDisplayed adNetwork = %s [type = %s, name = %s]", adNetwork, type.getValue(), type.name());
                        }

                        @Override
                        public void adClosed(String adNetwork, Advertising.AdType type) {
                            Logger.debug(TAG, "adClosed adNetwork = %s [type = %s, name = %s]", adNetwork, type.getValue(), type.name());
                        }
                    });

                    // Consent and the listener are already set on the singleton before initialize
                    // runs with this built config.
                    SoomlaConfig config = configBuilder.build();

                    // Init Soomla Tracking
                    SoomlaTraceback.getInstance().initialize(activity, trackingValue, config);
                }
            } else if (isEnabled) {
                // Soomla tracking disabled

                Logger.debug(TAG, "Soomla tracking disabled");

                // Shutdown Soomla Tracking
                SoomlaTraceback.getInstance().shutdown();
                // Cleared after shutdown so that a later non-empty value initializes tracking
                // again.
                isEnabled = false;
            }
        }).start();
    }
}
