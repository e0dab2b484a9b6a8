/*
 * Wraps a string-keyed map of values that travels with a task to its callbacks.
 */
package com.ixtenix.inventory.navidad.core.common;

import java.util.Map;

public class TaskExecutorServiceContext {
    private Map<String, Object> contextMap;

    public TaskExecutorServiceContext(Map<String, Object> contextMap) {
        this.contextMap = contextMap;
    }

    /**
     * Reads from the map passed to the constructor. A key with no entry yields null, and if that
     * map was null, every call throws NullPointerException.
     */
    public Object getMapField(final String field) {
        return contextMap.get(field);
    }
}
