/*
 * Supplies RemoteConfigMapper instances to Dagger: get and newInstance each build a fresh mapper
 * that needs no dependencies, while getInstance hands back one shared factory held in a nested
 * class that the JVM initialises on first use.
 */
package com.ixtenix.felis.core.config.mapping;

import dagger.internal.Factory;

public final class MappingFactory implements Factory<RemoteConfigMapper> {
    @Override
    public RemoteConfigMapper get() {
        return newInstance();
    }

    public static MappingFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static RemoteConfigMapper newInstance() {
        return new RemoteConfigMapper();
    }

    public static final class InstanceHolder {
        private static final MappingFactory instance = new MappingFactory();

        private InstanceHolder() {}

        public static MappingFactory getInstance() {
            return instance;
        }
    }
}
