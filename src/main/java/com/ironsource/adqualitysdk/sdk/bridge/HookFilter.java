/*
 * Decides whether an argument passes a hook. An optional type check runs first, then an optional
 * script function named by targetName decides the result. Builder changes a single HookFilter and
 * build returns that same instance, so builder calls made after build still change the returned
 * filter. Only one type check is kept, since each type setter replaces the last.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

public final class HookFilter {
    private TypeCheck typeMatcher;
    private String targetName;

    /**
     * A failed type check returns false without calling the script. With no name, or a name ctx
     * cannot find, the result is true. The script gets the argument at index 0, followed by a copy
     * of params, so the caller's list is left unchanged.
     */
    public final boolean matches(ArgumentValue argument, CallListener caller, BridgeContext ctx, List<Object> params) {
        if (typeMatcher == null || typeMatcher.accepts(argument)) {
            if (targetName != null) {
                ScriptFunction handler = ctx.findFunction(targetName);
                if (handler != null) {
                    List<Object> callArgs = new ArrayList<>(params);
                    callArgs.add(0, argument);
                    return handler.call(caller, ctx, callArgs).asBoolean();
                }
            }

            return true;
        }

        return false;
    }

    static final class InstanceOfCheck extends TypeCheck {
        InstanceOfCheck(Class cls) {
            super(cls);
        }

        @Override
        final boolean accepts(ArgumentValue argument) {
            // Tests the runtime value, so a null value is never accepted.
            return getType().isInstance(argument.getValue());
        }
    }

    static final class ExactTypeCheck extends TypeCheck {
        ExactTypeCheck(Class cls) {
            super(cls);
        }

        @Override
        public final boolean accepts(ArgumentValue argument) {
            // Requires the declared type to match exactly. Example: filter Number with declared
            // Integer fails here but passes AssignableTypeCheck.
            return getType().equals(argument.getDescriptor().getType());
        }
    }

    static final class AssignableTypeCheck extends TypeCheck {
        AssignableTypeCheck(Class cls) {
            super(cls);
        }

        @Override
        public final boolean accepts(ArgumentValue argument) {
            // Accepts a declared type equal to the filter class or any of its subtypes.
            return getType().isAssignableFrom(argument.getDescriptor().getType());
        }
    }

    public static final class Builder {
        private HookFilter matcher = new HookFilter();

        public final Builder assignableTo(Class type) {
            matcher.typeMatcher = new AssignableTypeCheck(type);
            return this;
        }

        public final Builder exactType(Class type) {
            matcher.typeMatcher = new ExactTypeCheck(type);
            return this;
        }

        public final Builder instanceOf(Class type) {
            matcher.typeMatcher = new InstanceOfCheck(type);
            return this;
        }

        public final Builder named(String name) {
            matcher.targetName = name;
            return this;
        }

        public final HookFilter build() {
            return matcher;
        }
    }

    abstract static class TypeCheck {
        private Class type;

        TypeCheck(Class type) {
            this.type = type;
        }

        final Class getType() {
            return type;
        }

        abstract boolean accepts(ArgumentValue argument);
    }
}
