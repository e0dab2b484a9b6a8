/*
 * Turns ironSource ad-quality tracking on or off according to a string value: an empty or null
 * value shuts the SDK down if it was running, and any other value initializes it. Each call does
 * its work on a new thread. The static isEnabled flag, shared by every instance, records whether
 * the SDK is currently initialized, so a repeated call with the same kind of value does nothing.
 */
package com.ixtenix.felis.legacy.soomla;

import android.content.Context;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ixtenix.analytics.SoomlaManager;
import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.funnetworks.util.Logger;

@Deprecated
public class SoomlaManagerImpl implements SoomlaManager {

    static final String TAG = Logger.createTag(SoomlaManagerImpl.class);

    private static boolean isEnabled = false;

    @Override
    public void initSoomlaIfSetInGrid(Context context, boolean isTestMode, String isEnabledValue) {
        final Thread thread = new Thread(() -> {
            Logger.debug(TAG, "Soomla tracking value = %s, testMode = %s", isEnabledValue, isTestMode);

            if (TextUtils.isEmpty(isEnabledValue)) {
                if (isEnabled) {
                    Logger.debug(TAG, "Soomla tracking disabled");
                    IronSourceAdQuality.getInstance().shutdown();
                    isEnabled = false;
                }
            } else {
                // Because of this guard, a second non-empty value, even a different one, does not
                // reinitialize the SDK until an empty value has shut it down first.
                if (!isEnabled) {
                    Logger.debug(TAG, "Soomla tracking enabled");
                    isEnabled = true;

                    ISAdQualityConfig.Builder builder = new ISAdQualityConfig.Builder();
                    builder.setUserId(FelisCore.getEnvironmentInfo().getUid());
                    builder.setTestMode(isTestMode);

                    // Consent, the listener and the config are all set before initialize. The
                    // config uses the user id from FelisCore's environment info, and initialize
                    // receives the same string that switched tracking on.
                    IronSourceAdQuality.getInstance().setUserConsent(false);
                    IronSourceAdQuality.getInstance().setAdListener(new SoomlaAdListener(this));
                    ISAdQualityConfig config = builder.build();
                    IronSourceAdQuality.getInstance().initialize(context, isEnabledValue, config);
                }
            }
        });
        thread.start();
    }

    @Override
    public void load(Context context) {
    }
}
