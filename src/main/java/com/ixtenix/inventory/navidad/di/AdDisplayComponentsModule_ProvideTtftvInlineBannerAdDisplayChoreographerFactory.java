/*
 * Provides the banner container choreographer for the Ttftv inline banner binding. It builds the
 * same implementation class as the non-inline binding, but through a separate factory and provide
 * method. Because it has no dependencies, the factory itself is one shared instance taken from a
 * holder class.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.banners.ui.BannerAdContainerChoreographer;
import com.ixtenix.inventory.navidad.ads.banners.ui.BannerAdContainerChoreographerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdDisplayComponentsModule_ProvideTtftvInlineBannerAdDisplayChoreographerFactory implements Factory<BannerAdContainerChoreographer> {

    private static final class InstanceHolder {
        /**
         * Created on the first create() call, when the JVM initializes the holder class, and
         * reused by every later call.
         */
        private static final AdDisplayComponentsModule_ProvideTtftvInlineBannerAdDisplayChoreographerFactory INSTANCE = new AdDisplayComponentsModule_ProvideTtftvInlineBannerAdDisplayChoreographerFactory();
    }

    @Override
    public BannerAdContainerChoreographer get() {
        return provideTtftvInlineBannerAdDisplayChoreographer();
    }

    public static AdDisplayComponentsModule_ProvideTtftvInlineBannerAdDisplayChoreographerFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static BannerAdContainerChoreographer provideTtftvInlineBannerAdDisplayChoreographer() {
        // Each get() constructs a new choreographer without caching, and a null result fails with
        // this message.
        return Preconditions.checkNotNull(new BannerAdContainerChoreographerImpl(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
