/*
 * Stand-in for the Bugsnag error-reporting SDK (a reporting service, not served here): it sends nothing, it keeps
 * the breadcrumbs, metadata and notified errors it is given, so that a run or a test can show what would have
 * been reported. Only the members the app calls.
 */
package com.bugsnag.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Bugsnag {

    private static Configuration configuration;
    private static final List<Breadcrumb> breadcrumbs = new ArrayList<>();
    private static final Map<String, Map<String, Object>> metadata = new LinkedHashMap<>();
    private static final List<Event> events = new ArrayList<>();

    private Bugsnag() {
    }

    /**
     * Only keeps the configuration; Bugsnag itself also starts catching uncaught exceptions here.
     */
    public static synchronized void start(Context context, Configuration config) {
        configuration = config;
    }

    public static synchronized void addMetadata(String section, String key, Object value) {
        if (value == null) {
            clearMetadata(section, key);
            return;
        }
        Map<String, Object> entries = metadata.get(section);
        if (entries == null) {
            entries = new LinkedHashMap<>();
            metadata.put(section, entries);
        }
        entries.put(key, value);
    }

    public static synchronized void addMetadata(String section, Map<String, ?> value) {
        for (Map.Entry<String, ?> entry : value.entrySet()) {
            addMetadata(section, entry.getKey(), entry.getValue());
        }
    }

    public static synchronized void clearMetadata(String section, String key) {
        Map<String, Object> entries = metadata.get(section);
        if (entries != null) {
            entries.remove(key);
        }
    }

    public static synchronized Object getMetadata(String section, String key) {
        Map<String, Object> entries = metadata.get(section);
        return entries == null ? null : entries.get(key);
    }

    public static void leaveBreadcrumb(String message) {
        leaveBreadcrumb(message, Collections.<String, Object>emptyMap(), BreadcrumbType.MANUAL);
    }

    public static synchronized void leaveBreadcrumb(String message, Map<String, Object> metadata,
            BreadcrumbType type) {
        breadcrumbs.add(new Breadcrumb(message, type, metadata));
        int max = configuration == null ? Integer.MAX_VALUE : configuration.getMaxBreadcrumbs();
        while (breadcrumbs.size() > max) {
            breadcrumbs.remove(0);
        }
    }

    public static synchronized List<Breadcrumb> getBreadcrumbs() {
        return new ArrayList<>(breadcrumbs);
    }

    /** Builds the event, lets every onError callback see it, and keeps it unless a callback drops it. */
    public static void notify(Throwable throwable) {
        Event event = new Event(throwable);
        List<OnErrorCallback> callbacks;
        synchronized (Bugsnag.class) {
            if (configuration == null) {
                return;
            }
            callbacks = new ArrayList<>(configuration.onErrorCallbacks);
        }
        for (OnErrorCallback callback : callbacks) {
            if (!callback.onError(event)) {
                return;
            }
        }
        if (event.getErrors().isEmpty()) {
            return;
        }
        synchronized (Bugsnag.class) {
            events.add(event);
        }
    }

    /** The errors notified since the start, in order. */
    public static synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }
}
