/*
 * Keeps one process-wide UserAcquisitionConfiguration, mapped from JSON with Util.JSONStringToObj.
 * getInstance builds it lazily from JSON saved under "userAcquisitionConf" in "prefs", or uses a
 * default instance. onReceiveNewGrid replaces it and saves the new JSON, so a later process
 * restores it through getInstance.
 */
package com.ixtenix.funnetworks.grid;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.Util;

import java.io.IOException;

import org.json.JSONObject;

public class UserAcquisitionConfiguration {
    static final String USER_ACQUISITION_CONFIGURATION = "uAC";

    private static final String TAG = UserAcquisitionConfiguration.class.getSimpleName();

    private static final String SHARED_PREF_USER_ACQUISITION = "userAcquisitionConf";

    /**
     * Volatile so the unsynchronized first null check in getInstance sees a fully built instance.
     */
    private static volatile UserAcquisitionConfiguration singleton;

    /**
     * Double-checked locking: only the first caller parses the stored JSON. A missing or
     * unparsable string yields a new default instance, and the failure is logged, not thrown.
     */
    public static UserAcquisitionConfiguration getInstance(final Context context) {
    if (singleton == null) {
        synchronized (UserAcquisitionConfiguration.class) {
            if (singleton == null) {
                final SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
                UserAcquisitionConfiguration uAC = null;

                final String jsonUAC = prefs.getString(SHARED_PREF_USER_ACQUISITION, null);
                if (jsonUAC != null) {
                    try {
                        uAC = Util.JSONStringToObj(jsonUAC, UserAcquisitionConfiguration.class);
                    } catch (final IOException e) {
                        Logger.warning(TAG, "Unable to parse stored configuration: \"%s\"", jsonUAC, e);
                    }
                }
                if (uAC != null) {
                    singleton = uAC;
                } else {
                    singleton = new UserAcquisitionConfiguration();
                }
            }
        }
    }
    return singleton;
}

    /**
     * The new JSON is parsed before anything changes. If parsing fails or returns null, both the
     * current singleton and the saved JSON stay as they were. Otherwise the singleton is swapped
     * under the class lock and the raw JSON is saved for getInstance.
     */
    static void onReceiveNewGrid(JSONObject jsonUAC, Context context) {
        Logger.verbose(TAG, "Received new grid data: \"%s\"", jsonUAC);
        try {
            final UserAcquisitionConfiguration uAC = Util.JSONStringToObj(jsonUAC.toString(), UserAcquisitionConfiguration.class);
            if (uAC == null) {
                Logger.warning(TAG, "Received null config, skipping");
                return;
            }
            synchronized (UserAcquisitionConfiguration.class) {
                singleton = uAC;
            }
            context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                    .putString(SHARED_PREF_USER_ACQUISITION, jsonUAC.toString()).apply();
        } catch (IOException e) {
            Logger.warning(TAG, "Unable to update UserAcquisitionConfiguration from Grid: \"%s\"", jsonUAC, e);
        }
    }
}
