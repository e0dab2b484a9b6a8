/*
 * An Action that, when run, executes a stored script function with a stored argument list, and the
 * function sees the task itself as its first argument.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class DeferredTask extends Action {
    private List args;
    private ScriptFunction function;
    private CallListener listener;
    private BridgeContext runtime;

    DeferredTask(List args, ScriptFunction function, CallListener listener, BridgeContext runtime) {
        this.args = args;
        this.function = function;
        this.listener = listener;
        this.runtime = runtime;
    }

    @Override
    public final void run() {
        // Inserting at index 0 shifts the script's own arguments by one; the removal after execute
        // brings the list back to its earlier contents.
        args.add(0, this);
        function.execute(listener, runtime, args);
        args.remove(0);
    }
}
