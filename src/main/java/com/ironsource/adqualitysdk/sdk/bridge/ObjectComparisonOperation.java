/*
 * Base class for comparing arbitrary resolved values: evaluate resolves both children, then passes
 * a BigDecimal comparison result to matches or, if that fails, takes the answer from
 * compareObjects.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.math.BigDecimal;

public abstract class ObjectComparisonOperation extends BinaryNode {
    abstract boolean compareObjects(Object left, Object right);

    abstract boolean matches(int comparison);

    // Compares numerically when both values parse as decimals, otherwise falls back to compareObjects.
    @Override
    public final Result2 evaluate(ExecutionContext executionContext, ValueResolver valueResolver) {
        Object leftValue = getLeft().resolve(executionContext, valueResolver).getValue();
        Object rightValue = getRight().resolve(executionContext, valueResolver).getValue();
        try {
            // BigDecimal.compareTo ignores scale, so "2.0" equals "2"; a null value or non-numeric
            // text throws here and lands in the catch.
            return new Result2(matches(new BigDecimal(leftValue.toString()).compareTo(new BigDecimal(rightValue.toString()))));
        } catch (Exception e) {
            return new Result2(compareObjects(leftValue, rightValue));
        }
    }

    public ObjectComparisonOperation(Node2 left, Node2 right, EncodedValue encodedValue) {
        super(left, right, encodedValue);
    }
}
