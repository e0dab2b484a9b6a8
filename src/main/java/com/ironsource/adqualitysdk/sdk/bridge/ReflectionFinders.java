/*
 * Holds one FieldFinder and one PropertyFinder created with it, so all callers of a holder share
 * those same finder instances.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public final class ReflectionFinders {
    private FieldFinder fieldFinder = new FieldFinder();
    private PropertyFinder methodFinder = new PropertyFinder();

    public final FieldFinder getFieldFinder() {
        return this.fieldFinder;
    }

    public final PropertyFinder getMethodFinder() {
        return this.methodFinder;
    }
}
