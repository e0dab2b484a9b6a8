/*
 * Script-callable handlers that build filtered values, resolve method invocations from positional
 * arguments, construct Dispatcher2.Invoker objects and wrap video views. Each handler delegates
 * the real work to the BridgeContext or its bridge.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.widget.VideoView;

import java.util.List;

public final class ScriptTaskFunctions extends BaseBridgeHandler {
    /**
     * Builds a TaskFilter around the Dispatcher2 at index 1 and lets pair.apply turn it into a
     * filter, then asks the bridge to create a value from argument 0 with that filter. A null
     * Dispatcher2 gives null.
     */
    public final <T> ArgumentValue<T> createTask(CallListener target, BridgeContext runtime, List<Object> args) {
        Object expr = argument(args, 0, Object.class);
        Dispatcher2 pair = argument(args, 1, Dispatcher2.class);
        List<Object> data = argument(args, 2);

        if (pair != null) {
            SdkConfig valueFilter = pair.apply(new TaskFilter(pair, target, runtime, data));
            return runtime.getBridge().createValue(expr, valueFilter);
        }

        return null;
    }

    /**
     * Unwraps the created value, returning null whenever createTask returned null.
     */
    public final Object executeTask(CallListener target, BridgeContext runtime, List<Object> args) {
        ArgumentValue<?> result = createTask(target, runtime, args);
        return result != null ? result.getValue() : null;
    }

    /**
     * The type at index 1 chooses the layout: [class, entry, name?] or [class, params, entry,
     * name?]. With one argument, or two where index 1 is not a ClassEntry, the unset parts stay
     * null when passed to resolve.
     */
    public static Object invokeMethod(BridgeContext runtime, List<Object> args) {
        int count = args.size();
        Class context = null;
        Object methodName = null;
        Object params = null;
        ClassEntry invoker = null;

        if (count > 1) {
            context = argument(args, 0, Class.class);

            if (args.get(1) instanceof ClassEntry) {
                invoker = argument(args, 1, ClassEntry.class);
                if (args.size() > 2) {
                    methodName = argument(args, 2, Object.class);
                }
            } else if (args.size() > 2) {
                params = argument(args, 1, Object.class);
                invoker = argument(args, 2, ClassEntry.class);
                if (args.size() > 3) {
                    methodName = argument(args, 3, Object.class);
                }
            }
        }

        return runtime.resolve(context, params, invoker, methodName);
    }

    public static Dispatcher2.Invoker parsePair(List<Object> args) {
        List dep = argument(args, 0, List.class);
        int offset = argument(args, 1, Integer.class);
        return new Dispatcher2.Invoker(dep, offset);
    }

    public static Object wrapVideoView(BridgeContext runtime, List<Object> args) {
        VideoView view = argument(args, 0, VideoView.class);
        return runtime.wrapView(view);
    }
}
