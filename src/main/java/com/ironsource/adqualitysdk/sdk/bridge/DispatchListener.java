/*
 * Retries a dispatch when storage reports completion: it unregisters itself from the sender's
 * storage, then sends the same callback and result supplier back through PayloadSender.dispatch.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class DispatchListener implements Listener {

    private DispatchTask dispatchTask;
    private Callback callback;
    private PayloadSender.ResultSupplier supplier;

    DispatchListener(DispatchTask dispatchTask, Callback callback, PayloadSender.ResultSupplier supplier) {
        this.dispatchTask = dispatchTask;
        this.callback = callback;
        this.supplier = supplier;
    }

    @Override
    public final void onComplete() {
        dispatchTask.sender.storage.removeListener(this);
        dispatchTask.sender.dispatch(this.callback, this.supplier);
    }
}
