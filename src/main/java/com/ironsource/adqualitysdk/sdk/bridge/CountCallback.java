/*
 * Passes a stored count to the CountListener held by a CountRequestTask when it runs as an Action.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class CountCallback extends Action {
    private CountRequestTask task;
    private int count;

    CountCallback(CountRequestTask task, int i) {
        this.task = task;
        this.count = i;
    }

    @Override
    public final void execute() {
        this.task.countListener.onCount(this.count);
    }
}
