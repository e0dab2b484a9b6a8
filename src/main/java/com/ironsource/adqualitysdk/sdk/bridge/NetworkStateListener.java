/*
 * Count callback that drops all pending callbacks on the dispatcher's handler and posts one
 * ReconnectTask. The task is posted with no delay when forced is set or a dispatcher check on the
 * count passes; otherwise it waits a dispatcher-supplied delay.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class NetworkStateListener implements AdManager.CountListener {

    final EventDispatcher owner;
    private boolean forced;

    NetworkStateListener(EventDispatcher owner, boolean forced) {
        this.owner = owner;
        this.forced = forced;
    }

    @Override
    public final void onCount(int count) {
        // A null token removes every callback and message on that handler, so any earlier
        // reconnect posted there is discarded.
        EventDispatcher.access$30400(owner).removeCallbacksAndMessages(null);
        EventDispatcher.access$30400(owner).postDelayed(new ReconnectTask(this), (!EventDispatcher.access$31400(owner, count) && !forced) ? EventDispatcher.access$30300(owner) : 0L);
    }
}
