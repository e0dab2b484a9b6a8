/*
 * A Caller that runs a script function bound at construction, together with its listener and
 * runtime, and returns only the result taken from the execution outcome.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class ResultCaller implements Caller {
    private ScriptFunction function;
    private CallListener listener;
    private BridgeContext runtime;

    ResultCaller(ScriptFunction function, CallListener listener, BridgeContext runtime) {
        this.function = function;
        this.listener = listener;
        this.runtime = runtime;
    }

    @Override
    public final Object call(List<Object> args) {
        return function.execute(listener, runtime, args).getResult();
    }
}
