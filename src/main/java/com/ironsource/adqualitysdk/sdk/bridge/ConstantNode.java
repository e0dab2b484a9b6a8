/*
 * Wraps a fixed value as an expression-tree node. Evaluation always returns a Result2 holding that
 * same value and ignores the context and resolver. Equality and hashing follow the wrapped value.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public class ConstantNode<T> extends Node2 {
    private T value;

    public ConstantNode(T t, EncodedValue encodedValue) {
        super(encodedValue);
        this.value = t;
    }

    @Override
    public final Result2 evaluate(ExecutionContext executionContext, ValueResolver valueResolver) {
        return new Result2(this.value);
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Two null values are equal, and a null is never equal to a non-null. hashCode returns 0
        // for null, which keeps it consistent with this rule.
        Object t = ((ConstantNode<?>) obj).value;
        T t2 = this.value;
        if (t2 != null) {
            return t2.equals(t);
        }
        if (t == null) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        T t = this.value;
        if (t != null) {
            return t.hashCode();
        }
        return 0;
    }
}
