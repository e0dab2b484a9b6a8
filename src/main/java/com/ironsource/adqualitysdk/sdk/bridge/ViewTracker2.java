/*
 * A lazily created singleton that keeps the list of currently visible views and tells listeners
 * when views appear or disappear. The comparison runs in a DeferredTask that is registered with
 * FramePoller when a listener is added and removed when the last listener leaves. Each run fetches
 * ViewUtils.getVisibleViews, records and reports views not seen before, and reports and drops
 * views that are no longer returned. A newly added listener is also sent onViewAttached, through
 * Dispatcher3, for every view already tracked.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the currently attached views
 */
public final class ViewTracker2 {

    private static ViewTracker2 instance;
    /**
     * Holds the views seen on the latest poll, in the order they were first seen.
     */
    private List<View> views = new ArrayList<>();
    private List<ViewListener> listeners = new ArrayList<>();
    /**
     * Scratch list used only inside updateTask; it is empty between runs.
     */
    private List<View> pendingViews = new ArrayList<>();
    private DeferredTask updateTask;

    private ViewTracker2() {
        final ViewTracker2 self = this;

        updateTask = new DeferredTask() {
            @Override
            public final void run() {
                List<View> retrievedViews = ViewUtils.getVisibleViews();

                self.pendingViews.clear();
                // Starts as a copy of every tracked view. Each view that is still visible is taken
                // out below, so whatever remains has been detached.
                self.pendingViews.addAll(self.views);

                for (int i = 0; i < retrievedViews.size(); i++) {
                    View newView = retrievedViews.get(i);
                    self.pendingViews.remove(newView); // For views that are not detached
                    if (!self.views.contains(newView)) { // If new view attached
                        self.views.add(newView);
                        self.notifyViewAttached(newView);
                    }
                }

                // Example: views [A, B] and retrieved [B, C] leave pending as [A]. C was reported
                // as attached above, and A is now reported as detached.
                for (int i = 0; i < self.pendingViews.size(); i++) {
                    View oldView = self.pendingViews.get(i);
                    self.views.remove(oldView);
                    self.notifyViewDetached(oldView);
                }

                self.pendingViews.clear();
            }
        };
    }

    public static synchronized ViewTracker2 getInstance() {
        if (instance == null) {
            instance = new ViewTracker2();
        }
        return instance;
    }

    public final void addListener(final ViewListener listener) {
        synchronized (this) {
            this.listeners.add(listener);
        }
        // The poll task is registered outside the lock, after the listener has been added.
        FramePoller.getInstance().addListener(this.updateTask);
        final ViewTracker2 self = this;
        // The replay is posted rather than run at once, so it reads views as they are when it
        // runs.
        Dispatcher3.post(new Action() {
            @Override
            public final void run() {
                for (View view : self.views) {
                    listener.onViewAttached(view);
                }
            }
        });
    }

    public final void removeListener(ViewListener listener) {
        synchronized (this) {
            this.listeners.remove(listener);
            // Polling stops only when the last listener has been removed.
            if (this.listeners.size() == 0) {
                FramePoller.getInstance().removeListener(this.updateTask);
            }
        }
    }

    /**
     * Holds the same lock as addListener and removeListener, and loops over a copy, so a listener
     * may change the list from within its callback.
     */
    private synchronized void notifyViewAttached(View view) {
        for (ViewListener listener : new ArrayList<>(this.listeners)) {
            listener.onViewAttached(view);
        }
    }

    /**
     * Uses the same lock and copy-before-loop approach as notifyViewAttached.
     */
    private synchronized void notifyViewDetached(View view) {
        for (ViewListener listener : new ArrayList<>(this.listeners)) {
            listener.onViewDetached(view);
        }
    }
}
