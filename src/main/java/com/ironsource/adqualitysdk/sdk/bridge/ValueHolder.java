/*
 * Holds the value given at construction and returns it unchanged; nothing here reassigns it.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public class ValueHolder<T> implements ValueSupplier<T> {
    private T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    @Override
    public final T getValue() {
        return this.value;
    }
}
