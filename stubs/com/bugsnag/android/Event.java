/*
 * Stand-in for the Bugsnag SDK's error event (see Bugsnag.java): the errors of one throwable and its cause chain,
 * with the metadata that callbacks add.
 */
package com.bugsnag.android;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Event {

    private final List<Error> errors = new ArrayList<>();
    private final Map<String, Map<String, Object>> metadata = new LinkedHashMap<>();

    Event(Throwable throwable) {
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            errors.add(new Error(t));
        }
    }

    public List<Error> getErrors() {
        return errors;
    }

    public void addMetadata(String section, String key, Object value) {
        Map<String, Object> entries = metadata.get(section);
        if (entries == null) {
            entries = new LinkedHashMap<>();
            metadata.put(section, entries);
        }
        entries.put(key, value);
    }

    public Object getMetadata(String section, String key) {
        Map<String, Object> entries = metadata.get(section);
        return entries == null ? null : entries.get(key);
    }
}
