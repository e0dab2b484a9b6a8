package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Abstract AST node.
 */
public abstract class Step {
    /**
     * Evaluates the node in the provided execution context and bridge context.
     *
     * @param executionContext The execution context to be used
     * @param bridgeContext    The bridge context to be used
     * @return A result object representing the result of the evaluation
     */
    public abstract Result2 evaluate(ExecutionContext executionContext, BridgeContext bridgeContext);
}
