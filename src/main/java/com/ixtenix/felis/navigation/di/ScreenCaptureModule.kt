/*
 * Provides the optional screen-capture background for navigation. On API 24 or newer, and only
 * when the felis_navigation_enable_screen_capture boolean resource is true, it wraps a
 * PixelCopy-based screenshotter in a ScreenshotBackground; otherwise it provides null. The
 * screenshotter gets the environment info and both dispatchers, while the background gets the
 * screenshotter and the main scope.
 */
package com.ixtenix.felis.navigation.di

import android.content.Context
import android.os.Build
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineDispatcher
import com.ixtenix.felis.core.di.annotation.MainCoroutineDispatcher
import com.ixtenix.felis.core.di.annotation.MainCoroutineScope
import com.ixtenix.felis.core.info.EnvironmentInfo
import com.ixtenix.felis.navigation.R
import com.ixtenix.felis.navigation.impl.background.NavigationBackground
import com.ixtenix.felis.navigation.impl.background.PixelCopyScreenshotter
import com.ixtenix.felis.navigation.impl.background.ScreenshotBackground
import dagger.Lazy
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

@Module
internal interface ScreenCaptureModule {

    public companion object {
        @JvmStatic
        @Provides
        public fun provideScreenCapture(
            context: Context,
            environmentInfo: EnvironmentInfo,
            @MainCoroutineDispatcher mainDispatcher: CoroutineDispatcher,
            @DefaultCoroutineDispatcher defaultDispatcher: CoroutineDispatcher,
            @MainCoroutineScope mainScope: Lazy<CoroutineScope>
        ): NavigationBackground? {
            // Both checks must pass; if either fails, anyone injecting NavigationBackground? gets
            // null.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                context.resources.getBoolean(R.bool.felis_navigation_enable_screen_capture)
            ) {
                val screenshotter = PixelCopyScreenshotter(
                    environmentInfo,
                    mainDispatcher,
                    defaultDispatcher
                )

                // The main scope is passed on as a Lazy, so it is not resolved while this binding
                // is built.
                ScreenshotBackground(screenshotter, mainScope)
            } else {
                null
            }
        }
    }
}
