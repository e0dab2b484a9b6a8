/*
 * A predicate that tests an ArgumentValue by delegating to the filter of the stored Dispatcher2.
 * It passes along the listener, runtime and extra data that ScriptTaskFunctions.createTask
 * captured when it built this object.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class TaskFilter implements ExpressionInput {
    private Dispatcher2 pair;
    private List data;
    private BridgeContext runtime;
    private CallListener target;

    TaskFilter(Dispatcher2 pair, CallListener target, BridgeContext runtime, List data) {
        this.pair = pair;
        this.target = target;
        this.runtime = runtime;
        this.data = data;
    }

    @Override
    public final boolean test(ArgumentValue value) {
        return pair.getFilter().matches(value, target, runtime, data);
    }
}
