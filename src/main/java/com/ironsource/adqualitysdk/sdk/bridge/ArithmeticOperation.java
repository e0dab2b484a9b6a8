/*
 * Evaluates a binary node by resolving the left child, then the right, each to a Number, and
 * wrapping what the subclass's compute returns for that pair in a new Result2.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public abstract class ArithmeticOperation extends BinaryNode {
    public abstract Number compute(Number left, Number right);

    @Override
    public final Result2 evaluate(ExecutionContext executionContext, ValueResolver valueResolver) {
        return new Result2(compute(getLeft().resolve(executionContext, valueResolver).getNumber(), getRight().resolve(executionContext, valueResolver).getNumber()));
    }

    public ArithmeticOperation(Node2 left, Node2 right, EncodedValue encodedValue) {
        super(left, right, encodedValue);
    }
}
