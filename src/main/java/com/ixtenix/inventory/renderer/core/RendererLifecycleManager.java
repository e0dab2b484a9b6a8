/*
 * Funnels renderer load and display events to one outer listener and to registered inner load and
 * display listeners. Each event method first returns if cleanup has run, then notifies the outer
 * listener at most once per event kind through an already-fired flag, then forwards the event to
 * every inner listener on each call. A load or show failure also cleans up the controller. A load
 * failure that arrives after a successful load is held back and surfaces later as a show failure.
 */
package com.ixtenix.inventory.renderer.core;

import com.ixtenix.inventory.renderer.O7InventoryRendererListener;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RendererLifecycleManager implements RendererDisplayListener, RendererLoadListener {

    private Logger log = LoggerFactory.getLogger("O7InvRen");
    /**
     * The already-fired flags are only ever set to true, so each outer callback fires at most once
     * per instance.
     */
    private boolean onLoadedAlreadyFired;
    private boolean onLoadFailedAlreadyFired;
    private boolean onShowAlreadyFired;
    private boolean onShowFailedAlreadyFired;
    private boolean onClosedAlreadyFired;
    private boolean onCompletedAlreadyFired;
    private boolean onClickedAlreadyFired;
    /**
     * Set when onLoadFailed arrives after onLoaded. Together with showFailMessageFromLoadFail it
     * lets that held-back error reach the outer listener through onShowFailed.
     */
    private boolean shouldFireShowFailWhenTryingToShow;
    private String showFailMessageFromLoadFail;
    private List<RendererLoadListener> rendererLoadListenerList;
    private List<RendererDisplayListener> rendererDisplayListenerList;
    private O7InventoryRendererListener inventoryRendererListener;
    private boolean isRewarded;
    private RendererController rendererController;
    /**
     * Set only by cleanup. Every event method returns early while it is true, so none of them
     * touches the listener and controller fields that cleanup nulls.
     */
    private boolean cleanupDone;

    public RendererLifecycleManager(O7InventoryRendererListener inventoryRendererListener, RendererController rendererController, boolean isRewarded) {
        this.onLoadedAlreadyFired = false;
        this.onLoadFailedAlreadyFired = false;
        this.onShowAlreadyFired = false;
        this.onShowFailedAlreadyFired = false;
        this.onClosedAlreadyFired = false;
        this.onCompletedAlreadyFired = false;
        this.onClickedAlreadyFired = false;
        this.shouldFireShowFailWhenTryingToShow = false;
        this.showFailMessageFromLoadFail = null;
        this.rendererLoadListenerList = new ArrayList<>();
        this.rendererDisplayListenerList = new ArrayList<>();
        this.cleanupDone = false;
        this.inventoryRendererListener = inventoryRendererListener;
        this.rendererController = rendererController;
        this.isRewarded = isRewarded;
    }

    @Override
    public void onLoaded() {
        log.debug("onLoaded");
        if (cleanupDone) {
            return;
        }

        // Only the outer call is guarded. Two onLoaded calls notify the outer listener once but
        // every inner load listener twice.
        if (!onLoadedAlreadyFired) {
            onLoadedAlreadyFired = true;
            inventoryRendererListener.onLoaded();
        }

        if (rendererLoadListenerList == null) {
            return;
        }
        for (RendererLoadListener rendererLoadListener : rendererLoadListenerList) {
            rendererLoadListener.onLoaded();
        }
    }

    @Override
    public void onLoadFailed(String message) {
        log.debug("onLoadFailed - error = {}", message);
        if (cleanupDone) {
            return;
        }

        if (onLoadedAlreadyFired) {
            // we had an already fired onLoaded so don't call onLoadFailed listener, just save the error and manage correctly the showFail
            log.debug("onLoaded already fired, firing showFail next");
            // Example: onLoaded, then onLoadFailed("x"), sets this flag and stores "x"; a later
            // onShowFailed(null) passes "x" to the outer listener. Here neither outer nor inner
            // load listeners are told, and the controller is not cleaned up.
            shouldFireShowFailWhenTryingToShow = true;
            showFailMessageFromLoadFail = message;
            return;
        }

        if (!onLoadFailedAlreadyFired) {
            onLoadFailedAlreadyFired = true;
            inventoryRendererListener.onLoadFailed(message);
        }
        if (rendererLoadListenerList != null) {
            for (RendererLoadListener rendererLoadListener : rendererLoadListenerList) {
                rendererLoadListener.onLoadFailed(message);
            }
        }
        // Runs on every failure call that is not held back, including repeats whose outer
        // notification was suppressed.
        if (rendererController != null) {
            rendererController.cleanup();
        }
    }

    @Override
    public void onLoadedCallbackOnly() {
        log.debug("onLoadedCallbackOnly");
        if (cleanupDone) {
            return;
        }

        // Shares the onLoaded flag but skips the inner listeners. A later onLoaded then reaches
        // only the inner listeners, and a later onLoadFailed is held back as a show failure.
        if (!onLoadedAlreadyFired) {
            onLoadedAlreadyFired = true;
            inventoryRendererListener.onLoaded();
        }
    }

    @Override
    public boolean isLoadListenerAlreadyUsed() {
        // Also becomes true through onLoadedCallbackOnly, since that sets the same flag as
        // onLoaded.
        return onLoadedAlreadyFired || onLoadFailedAlreadyFired;
    }

    @Override
    public void onShow() {
        log.debug("onShow");
        if (cleanupDone) {
            return;
        }

        if (!onShowAlreadyFired) {
            onShowAlreadyFired = true;
            inventoryRendererListener.onShown();
        }
        if (rendererDisplayListenerList == null) {
            return;
        }
        for (RendererDisplayListener rendererInnerEventListener : rendererDisplayListenerList) {
            rendererInnerEventListener.onShow();
        }
    }

    @Override
    public void onShowFailed(String message) {
        if (cleanupDone) {
            return;
        }

        if (!onShowFailedAlreadyFired) {
            onShowFailedAlreadyFired = true;
            // Substitution happens only on the first call, inside this block. On that call the
            // inner listeners below get the substituted message; on repeats they get the raw one.
            if (message == null && showFailMessageFromLoadFail != null) {
                message = showFailMessageFromLoadFail;
            }
            inventoryRendererListener.onShowFailed(message);
        }
        if (rendererDisplayListenerList != null) {
            for (RendererDisplayListener rendererInnerEventListener : rendererDisplayListenerList) {
                rendererInnerEventListener.onShowFailed(message);
            }
        }
        if (rendererController != null) {
            rendererController.cleanup();
        }
    }

    @Override
    public void onClicked() {
        if (cleanupDone) {
            return;
        }

        if (!onClickedAlreadyFired) {
            onClickedAlreadyFired = true;
            inventoryRendererListener.onClicked();
        }
        if (rendererDisplayListenerList == null) {
            return;
        }
        for (RendererDisplayListener rendererInnerEventListener : rendererDisplayListenerList) {
            rendererInnerEventListener.onClicked();
        }
    }

    @Override
    public void onCompleted() {
        // Checked before cleanupDone, so non-rewarded placements drop completion entirely and no
        // listener hears it.
        if (!isRewarded) {
            return;
        }
        if (cleanupDone) {
            return;
        }

        if (!onCompletedAlreadyFired) {
            onCompletedAlreadyFired = true;
            inventoryRendererListener.onCompleted();
        }
        if (rendererDisplayListenerList == null) {
            return;
        }
        for (RendererDisplayListener rendererInnerEventListener : rendererDisplayListenerList) {
            rendererInnerEventListener.onCompleted();
        }
    }

    @Override
    public void onClosed() {
        if (cleanupDone) {
            return;
        }

        if (!onClosedAlreadyFired) {
            onClosedAlreadyFired = true;
            inventoryRendererListener.onClosed();
        }
        if (rendererDisplayListenerList == null) {
            return;
        }
        for (RendererDisplayListener rendererInnerEventListener : rendererDisplayListenerList) {
            rendererInnerEventListener.onClosed();
        }
    }

    /**
     * Null is ignored but duplicates are kept, so a listener added twice receives each event
     * twice.
     */
    public void addRendererLoadListenerToList(RendererLoadListener rendererLoadListener) {
        if (rendererLoadListener != null) {
            rendererLoadListenerList.add(rendererLoadListener);
        }
    }

    public void addRendererDisplayListenerToList(RendererDisplayListener rendererInnerEventListener) {
        if (rendererInnerEventListener != null) {
            rendererDisplayListenerList.add(rendererInnerEventListener);
        }
    }

    public boolean shouldFireShowFailWhenTryingToShow() {
        return shouldFireShowFailWhenTryingToShow;
    }

    /**
     * Drops every reference this manager holds and turns all event callbacks into no-ops. It does
     * not call the controller's cleanup itself.
     */
    public void cleanup() {
        cleanupDone = true;
        rendererDisplayListenerList = null;
        rendererLoadListenerList = null;
        inventoryRendererListener = null;
        rendererController = null;
    }
}
