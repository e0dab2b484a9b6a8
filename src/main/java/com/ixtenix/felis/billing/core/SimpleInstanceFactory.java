/*
 * Supplies LegacyPrefsMigrator objects, which take no dependencies. create() returns one shared
 * factory held in SingletonHolder, while get() still builds a new migrator every time.
 */
package com.ixtenix.felis.billing.core;

import dagger.internal.Factory;

public final class SimpleInstanceFactory implements Factory<LegacyPrefsMigrator> {

    public static final class SingletonHolder {

        /**
         * The JVM initializes this field when SingletonHolder is first loaded, which happens on
         * the first create() or getInstance() call.
         */
        private static final SimpleInstanceFactory instance = new SimpleInstanceFactory();

        private SingletonHolder() {}

        public static SimpleInstanceFactory getInstance() {
            return instance;
        }
    }

    @Override
    public LegacyPrefsMigrator get() {
        return newInstance();
    }

    public static SimpleInstanceFactory create() {
        return SingletonHolder.getInstance();
    }

    public static LegacyPrefsMigrator newInstance() {
        return new LegacyPrefsMigrator();
    }

}
