/*
 * Bundles a ResultHolder with a fresh FieldScopeStack and two HashSets, one of untyped objects and
 * one of typed items, plus a one-way lock flag. The getters return the live sets, so callers'
 * changes show up here; lock only sets the flag, which isLocked reports and addItem does not
 * check.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashSet;
import java.util.Set;

public final class ObjectCollector<T> {
    private FieldScopeStack helper;
    private Set<Object> objects;
    private Set<T> items;
    private ResultHolder config;
    private boolean locked;

    public ObjectCollector(final ResultHolder resultHolder) {
        this.config = resultHolder;
        this.helper = new FieldScopeStack();
        this.objects = new HashSet<Object>();
        this.items = new HashSet<T>();
    }

    public final ResultHolder getConfig() {
        return this.config;
    }

    public final FieldScopeStack getHelper() {
        return this.helper;
    }

    public final Set<Object> getObjects() {
        return this.objects;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final ObjectCollector lock() {
        this.locked = true;
        return this;
    }

    public final void addItem(final T t) {
        this.items.add(t);
    }

    public final Set<T> getItems() {
        return this.items;
    }
}
