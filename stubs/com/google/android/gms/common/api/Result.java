// Stand-in for Google Play services / Play Games (com.google.android.gms), which the registry does
// not serve: only the members the app calls. See Games for the sign-in state.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
