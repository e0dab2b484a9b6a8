// Stand-in for Google Play Games (com.google.android.gms:play-services-games), which the registry
// does not serve: only the members the app calls.
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
    public static final int RESULT_RECONNECT_REQUIRED = 10001;
}
