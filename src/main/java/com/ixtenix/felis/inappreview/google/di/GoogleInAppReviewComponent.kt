/*
 * Dagger graph that builds the Play Core review manager from a bound context for
 * GoogleInAppReviewProvider.
 */
package com.ixtenix.felis.inappreview.google.di

import android.content.Context
import com.google.android.play.core.review.ReviewManager
import com.ixtenix.felis.core.di.annotation.ModuleScope
import com.ixtenix.felis.inappreview.google.GoogleInAppReviewProvider
import dagger.BindsInstance
import dagger.Component

@ModuleScope
@Component(modules = [ReviewManagerModule::class])
interface GoogleInAppReviewComponent {
    /**
     * The provider reads this at request time and again at launch time.
     */
    val reviewManager: ReviewManager

    /**
     * GoogleInAppReviewProvider does not call this and instead reads reviewManager from the
     * component directly.
     */
    fun inject(provider: GoogleInAppReviewProvider)

    @Component.Factory
    interface GoogleInAppReviewComponentFactory {
        fun create(@BindsInstance context: Context): GoogleInAppReviewComponent
    }
}
