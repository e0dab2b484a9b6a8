/*
 * Dagger module binding ScreenOrientation to a new ScreenOrientationImpl; the UiScope annotation
 * makes each component of that scope reuse one instance.
 */
package com.ixtenix.felis.ui.di

import com.ixtenix.felis.ui.orientation.ScreenOrientation
import com.ixtenix.felis.ui.orientation.ScreenOrientationImpl
import dagger.Module
import dagger.Provides

@Module
interface ScreenOrientationModule {

    companion object ScreenOrientationProviders {
        @UiScope
        @Provides
        fun provideScreenOrientation(): ScreenOrientation {
            return ScreenOrientationImpl()
        }
    }
}
