/*
 * Keeps a stack of field lists: addField and removeField touch only the innermost list, which
 * pushScope opens and popScope discards together with its fields.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public final class FieldScopeStack {

    private List<List<Field>> scopes = new ArrayList();
    /**
     * Index of the innermost list; the constructor opens the base scope at 0, and popping that
     * leaves -1, after which addField and removeField throw.
     */
    private int currentScope = -1;

    public FieldScopeStack() {
        this.currentScope++;
        this.scopes.add(this.currentScope, new ArrayList());
    }

    final void addField(Field field) {
        List list = this.scopes.get(this.currentScope);
        list.add(field);
    }

    final void removeField(Field field) {
        List list = this.scopes.get(this.currentScope);
        list.remove(field);
    }

    final void pushScope() {
        this.currentScope++;
        this.scopes.add(this.currentScope, new ArrayList());
    }

    final void popScope() {
        this.scopes.remove(this.currentScope);
        this.currentScope--;
    }

    final List<List<Field>> getScopes() {
        return this.scopes;
    }
}
