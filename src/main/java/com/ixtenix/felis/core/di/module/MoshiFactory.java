/*
 * Provides Moshi from NetworkModule.NetworkProviders.provideMoshi, which takes no inputs. The
 * factory therefore keeps no state, and create() hands back one shared instance.
 */
package com.ixtenix.felis.core.di.module;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoshiFactory implements Factory<Moshi> {
    @Override
    public Moshi get() {
        return provideMoshi();
    }

    public static MoshiFactory create() {
        return InstanceHolder.getInstance();
    }

    public static Moshi provideMoshi() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.NetworkProviders.provideMoshi());
    }

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialised, which the JVM defers until getInstance
         * is first called.
         */
        private static final MoshiFactory INSTANCE = new MoshiFactory();

        private InstanceHolder() {}

        public static MoshiFactory getInstance() {
            return INSTANCE;
        }
    }
}
