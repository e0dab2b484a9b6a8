/*
 * Keeps one process-wide registry from int event ids to listener lists, and every change and read
 * of it happens under the instance's lock. A listener is stored at most once per id, with
 * contains, and so equals, deciding duplicates. removeAllListeners drops every id at once, and a
 * later fire for any id then returns without calling anything.
 */
package com.ixtenix.talkingfriends.event;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide event bus: listeners are added under an event id and called, in the order they were
 * added, on the thread that fires the event.
 */
public class EventBus implements CommonEvents {

    private static final EventBus INSTANCE = new EventBus();

    private final SparseArray<List<EventListener>> listeners = new SparseArray<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(int eventId, EventListener listener) {
        List<EventListener> list = listeners.get(eventId);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventId, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeAllListeners() {
        listeners.clear();
    }

    public void fireEvent(int eventId) {
        fireEvent(eventId, null);
    }

    public void fireEvent(int eventId, Object eventData) {
        List<EventListener> list;
        synchronized (this) {
            List<EventListener> registered = listeners.get(eventId);
            if (registered == null) {
                return;
            }
            // Listeners are called on this copy, outside the lock, so one can add listeners
            // without a ConcurrentModificationException and other threads are not held while it
            // runs; a listener added during a fire is first called on the next fire.
            list = new ArrayList<>(registered);
        }
        for (EventListener listener : list) {
            listener.onEvent(eventId, eventData);
        }
    }
}
