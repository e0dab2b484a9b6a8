/*
 * Selects a class's methods by modifiers, parameters and return type. Each search builds a fresh
 * MethodFilter from a ProxyBinding. It gathers the declared methods, or the merged set from
 * getDeclaredAndInheritedMethods when the binding's switch is on, and keeps in order those the
 * filter accepts. Unlike FieldFinder, it shares no state between calls, takes no lock and does not
 * make results accessible.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class MethodFinder {
    public final Method findFirstMethod(Class cls, ProxyBinding proxyBinding) {
        List arrayList = new ArrayList();
        collectMethods(cls, proxyBinding, arrayList);
        return !arrayList.isEmpty() ? (Method) arrayList.get(0) : null;
    }

    public final List<Method> findMethods(Class cls, ProxyBinding proxyBinding) {
        List<Method> arrayList = new ArrayList();
        collectMethods(cls, proxyBinding, arrayList);
        return arrayList;
    }

    private void collectMethods(Class cls, ProxyBinding proxyBinding, List<Method> list) {
        MethodFilter methodFilter = new MethodFilter();
        methodFilter.setCriteria(proxyBinding);
        collectMatchingMethods(cls, methodFilter, list);
    }

    private void collectMatchingMethods(Class cls, MethodFilter methodFilter, List<Method> list) {
        List<Method> declaredAndInheritedMethods;
        BaseInvoker invoker = methodFilter.getCriteria();
        if (invoker == null || !invoker.isEnabled()) {
            declaredAndInheritedMethods = Arrays.asList(cls.getDeclaredMethods());
        } else {
            declaredAndInheritedMethods = getDeclaredAndInheritedMethods(
                    cls,
                    invoker.isEnabled(),
                    invoker.getFlags());
        }

        // matches counts down the skip counter, so the order of this list decides which methods
        // are skipped.
        for (Method method : declaredAndInheritedMethods) {
            if (methodFilter.matches(method)) {
                list.add(method);
            }
        }
    }

    // Merges the class's declared and public methods, then, when z is true, those of up to i
    // superclasses, with the same depth rule as FieldFinder.getAllFields; a null class yields an
    // empty list.
    private static List<Method> getDeclaredAndInheritedMethods(
            Class cls, boolean z, int i) {
        Method[] methodsArr = new Method[0];
        if (cls != null) {
            methodsArr = ReflectUtils.mergeMethods(cls.getDeclaredMethods(), cls.getMethods());
            if (!z) {
                return Arrays.asList(methodsArr);
            }
            Class superclass = cls.getSuperclass();
            int i2 = 0;
            while (superclass != null && i2 != i) {
                methodsArr = ReflectUtils.mergeMethods(
                        ReflectUtils.mergeMethods(methodsArr, superclass.getDeclaredMethods()), superclass.getMethods());
                superclass = superclass.getSuperclass();
                i2++;
            }
        }

        return Arrays.asList(methodsArr);
    }

    final class MethodFilter {
        private int remaining;
        private ProxyBinding criteria;

        private MethodFilter() {
        }

        public final void setCriteria(ProxyBinding proxyBinding) {
            this.criteria = proxyBinding;
            this.remaining = proxyBinding.getSkipCount();
        }

        public final ProxyBinding getCriteria() {
            return this.criteria;
        }

        /**
         * Applies the modifier masks and return-type exclusions as the field filter does, then the
         * parameter rules. A count of -1 accepts any arity, and a parameter type list must match
         * position by position with equals, so a binding listing CharSequence rejects a method
         * taking String. A null return type accepts any return; otherwise the return must be equal
         * or assignable. The first getSkipCount passing methods are skipped.
         */
        public final boolean matches(Method method) {
            if (this.criteria == null || (this.criteria.getIndex() & method.getModifiers()) != this.criteria.getIndex() || (method.getModifiers() & this.criteria.getLength()) != 0 || this.criteria.getExcludedReturnTypes().contains(method.getReturnType())) {
                return false;
            }
            Class[] parameterTypes = method.getParameterTypes();
            if (this.criteria.getParameterCount() != -1 && this.criteria.getParameterCount() != parameterTypes.length) {
                return false;
            }
            List parameterTypeList = this.criteria.getParameterTypes();
            if (parameterTypeList != null) {
                if (parameterTypeList.size() != parameterTypes.length) {
                    return false;
                }
                for (int i = 0; i < parameterTypeList.size(); i++) {
                    if (!((Class) parameterTypeList.get(i)).equals(parameterTypes[i])) {
                        return false;
                    }
                }
            }
            if (!(this.criteria.getReturnType() != null ? this.criteria.isExactReturnType() ? method.getReturnType().equals(this.criteria.getReturnType()) : this.criteria.getReturnType().isAssignableFrom(method.getReturnType()) : true)) {
                return false;
            }
            if (this.remaining != 0) {
                this.remaining--;
            } else {
                return true;
            }
            return false;
        }
    }
}
