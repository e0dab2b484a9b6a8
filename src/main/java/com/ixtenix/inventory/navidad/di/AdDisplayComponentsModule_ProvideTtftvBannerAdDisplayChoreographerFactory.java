/*
 * Supplies the banner container choreographer for the Ttftv banner binding. The factory needs no
 * inputs, so one shared factory instance comes from a lazily loaded holder class. Each get() still
 * builds a new BannerAdContainerChoreographerImpl through the static provide method.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.banners.ui.BannerAdContainerChoreographer;
import com.ixtenix.inventory.navidad.ads.banners.ui.BannerAdContainerChoreographerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdDisplayComponentsModule_ProvideTtftvBannerAdDisplayChoreographerFactory implements Factory<BannerAdContainerChoreographer> {

    /**
     * The JVM loads this holder, and so builds the shared factory, only on the first create()
     * call, and class initialization runs that construction once.
     */
    private static final class InstanceHolder {
        private static final AdDisplayComponentsModule_ProvideTtftvBannerAdDisplayChoreographerFactory INSTANCE = new AdDisplayComponentsModule_ProvideTtftvBannerAdDisplayChoreographerFactory();
    }

    @Override
    public BannerAdContainerChoreographer get() {
        return provideTtftvBannerAdDisplayChoreographer();
    }

    public static AdDisplayComponentsModule_ProvideTtftvBannerAdDisplayChoreographerFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static BannerAdContainerChoreographer provideTtftvBannerAdDisplayChoreographer() {
        // The choreographer itself is not cached; each call constructs it again and rejects a
        // null result with this message.
        return Preconditions.checkNotNull(new BannerAdContainerChoreographerImpl(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
