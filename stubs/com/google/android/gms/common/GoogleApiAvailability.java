// Stand-in for Google Play services / Play Games (com.google.android.gms), which the registry does
// not serve: only the members the app calls. See Games for the sign-in state.
// The stand-in services are always there.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
