/*
 * When run, passes the Result2 given at construction unchanged to the callback's onResult.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ResultDeliveryTask extends BaseTask {

    private Callback callback;
    private Result2 result;

    ResultDeliveryTask(Callback callback, Result2 result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() throws Exception {
        this.callback.onResult(this.result);
    }
}
