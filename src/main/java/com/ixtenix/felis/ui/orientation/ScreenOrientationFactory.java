/*
 * Supplies ScreenOrientationImpl objects to the dependency graph. One shared factory instance
 * lives in InstanceHolder. Both get and newInstance build a new ScreenOrientationImpl on every
 * call, so nothing here is cached.
 */
package com.ixtenix.felis.ui.orientation;

import dagger.internal.Factory;

public final class ScreenOrientationFactory implements Factory<ScreenOrientationImpl> {
    @Override // javax.inject.Provider
    public ScreenOrientationImpl get() {
        return newInstance();
    }

    public static ScreenOrientationFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, so the shared factory is built lazily
         * under JVM class-loading rules.
         */
        private static final ScreenOrientationFactory INSTANCE = new ScreenOrientationFactory();
        private InstanceHolder() {
        }

        public static ScreenOrientationFactory getInstance() {
            return INSTANCE;
        }
    }

    public static ScreenOrientationImpl newInstance() {
        return new ScreenOrientationImpl();
    }
}
