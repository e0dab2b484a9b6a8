/*
 * Lets scripts find reflected methods through the bridge's services, one or all matching a
 * MethodEntry filter in slot 1. Slot 0 may be a Class or an instance, and that choice picks the
 * class-based or object-based lookup. getMethodRegistry supplies the builder for those filters.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Method;
import java.util.List;

public final class MethodFunctions extends BaseOperation {

    public static Method getMethod(BridgeContext bridge, List<Object> args) {
        // The filter is read before the dispatch because both the class and the instance paths use
        // it.
        MethodEntry filter = arg(args, 1, MethodEntry.class);
        if (args.get(0) instanceof Class) {
            return bridge.getServices().methodOf(arg(args, 0, Class.class), filter);
        }
        return bridge.getServices().methodOfObject((Object)arg(args, 0, Object.class), filter);
    }

    public static List<Method> getMethods(BridgeContext bridge, List<Object> args) {
        MethodEntry filter = arg(args, 1, MethodEntry.class);
        if (args.get(0) instanceof Class) {
            return bridge.getServices().methodsOf(arg(args, 0, Class.class), filter);
        }
        return bridge.getServices().methodsOfObject((Object)arg(args, 0, Object.class), filter);
    }

    public static MethodEntry.Builder getMethodRegistry(BridgeContext bridge) {
        return bridge.getServices().methodEntryBuilder();
    }
}
