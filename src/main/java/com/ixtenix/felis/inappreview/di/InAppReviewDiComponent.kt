/*
 * Dagger graph for in-app review that joins the loader bindings with the review module and takes
 * the Android context as a bound instance.
 */
package com.ixtenix.felis.inappreview.di

import android.content.Context
import com.ixtenix.felis.base.loader.di.LoaderModule
import com.ixtenix.felis.base.loader.di.annotation.FelisScope
import com.ixtenix.felis.inappreview.FelisInAppReviewProvider
import dagger.BindsInstance
import dagger.Component

@FelisScope
@Component(modules = [LoaderModule::class, InAppReviewModule::class])
interface InAppReviewDiComponent {
    /**
     * Nullable because the module's provider can return null, and FelisInAppReview then skips the
     * launch.
     */
    val provider: FelisInAppReviewProvider?

    @Component.Factory
    interface InAppReviewDiComponentFactory {
        fun create(@BindsInstance context: Context): InAppReviewDiComponent
    }
}
