/*
 * Lets scripts find reflected fields through the bridge's services, by filter entry, by field
 * type, by name, or by listing. Each method decides what was asked by checking whether slot 0
 * holds a Class or an instance, then delegates the search to services. getFieldRegistry hands out
 * the ClassEntry.Builder that scripts use to build the filters the other methods take.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FieldFunctions extends BaseOperation {

    public static Field getField(BridgeContext bridge, List<Object> args) {
        Class<?> type = (Class<?>)arg(args, 0, Class.class);
        ClassEntry filter = arg(args, 1, ClassEntry.class);
        return bridge.getServices().fieldOf(type, filter);
    }

    /**
     * For a Class in slot 0, a filter must follow in slot 1. Without it, the method falls through
     * to the empty list.
     */
    public static List<Field> getFields(BridgeContext bridge, List<Object> args) {
        if (args.get(0) instanceof Class) {
            if (args.size() > 1) {
                Class<?> type = (Class<?>)arg(args, 0, Class.class);
                ClassEntry filter = arg(args, 1, ClassEntry.class);
                return bridge.getServices().fieldsOf(type, filter);
            }
        } else {
            Object object = arg(args, 0, Object.class);
            // The instance form takes an optional sticky flag that defaults to false. A null array
            // from services becomes an empty list, so callers never receive null.
            boolean sticky = args.size() > 1 ? arg(args, 1, Boolean.class).booleanValue() : false;
            Field[] fieldArray = bridge.getServices().fieldsOfObject(object, sticky);
            if (fieldArray != null) {
                return Arrays.asList(fieldArray);
            }
        }
        return new ArrayList<Field>();
    }

    /**
     * Chooses among three lookups. A Class plus a Class searches by field type, a Class plus a
     * filter searches by ClassEntry, and an instance plus a Class searches the instance for a
     * field of that type.
     */
    public static Field findField(BridgeContext bridge, List<Object> args) {
        if (args.get(0) instanceof Class) {
            Class<?> type = (Class<?>)arg(args, 0, Class.class);
            if (args.get(1) instanceof Class) {
                Class<?> coreType = (Class<?>)arg(args, 1, Class.class);
                return bridge.getServices().fieldOfType(type, coreType);
            }
            ClassEntry filter = arg(args, 1, ClassEntry.class);
            return bridge.getServices().fieldOf(type, filter);
        }
        Object instance = arg(args, 0, Object.class);
        Class<?> coreType = (Class<?>)arg(args, 1, Class.class);
        return bridge.getServices().fieldOfInstanceType(instance, coreType);
    }

    public static Field getFieldByName(BridgeContext bridge, List<Object> args) {
        Class<?> type = (Class<?>)arg(args, 0, Class.class);
        String name = (String)arg(args, 1, String.class);
        return bridge.getServices().declaredField(type, name);
    }

    public static ClassEntry.Builder getFieldRegistry(BridgeContext bridge) {
        return bridge.getServices().classEntryBuilder();
    }
}
