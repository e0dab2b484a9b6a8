// Stand-in for Google Play services / Play Games (com.google.android.gms), which the registry does
// not serve: only the members the app calls. See Games for the sign-in state.
// The result is known at once; the callback runs on the main thread, as the real one does.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
