/*
 * Links config nodes into a chain of scopes from inner to outer. findMethod and findVariable walk
 * from this scope up through the parents and return the first match, so an inner definition hides
 * an outer one with the same name. getAllNames and getAllEntries gather from every level, with
 * this scope's items first.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

public final class Scope2 {

    private ProviderConfig node;
    private Scope2 parent;

    /**
     * Leaves node and parent null, and every method other than getParent reads node.
     */
    public Scope2() {
    }

    public Scope2(final ProviderConfig node, final Scope2 parent) {
        this.node = node;
        this.parent = parent;
    }

    public final String getName() {
        return node.getName();
    }

    public final Scope2 getParent() {
        return parent;
    }

    public final List<String> getAllNames() {
        // Duplicates across levels are kept, ordered from this scope outward.
        List<String> entriesNames = new ArrayList<>(node.getUrls());
        if (parent != null) {
            entriesNames.addAll(parent.getAllNames());
        }
        return entriesNames;
    }

    public final List<ConfigItem> getAllEntries() {
        List<ConfigItem> entriesValues = new ArrayList<>(node.getItems());
        if (parent != null) {
            entriesValues.addAll(parent.getAllEntries());
        }
        return entriesValues;
    }

    public final SettingsConfig findMethod(final String name) {
        Scope2 current = this;
        do {
            SettingsConfig method = current.node.getConfigs().get(name);
            // A name mapped to null counts as absent, and the search moves on to the parent; null
            // comes back only when no level has a match.
            if (method != null) {
                return method;
            }
            current = current.parent;
        } while ((current) != null);
        return null;
    }

    public final Evaluator2 findVariable(final String name) {
        Scope2 current = this;
        do {
            Evaluator2 variable = current.node.getEntries().get(name);
            if (variable != null) {
                return variable;
            }
            current = current.parent;
        } while ((current) != null);
        return null;
    }
}
