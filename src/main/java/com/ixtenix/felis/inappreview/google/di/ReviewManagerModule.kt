/*
 * Provides the review manager by passing the bound context to ReviewManagerFactory.
 */
package com.ixtenix.felis.inappreview.google.di

import android.content.Context
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import dagger.Module
import dagger.Provides

@Module
interface ReviewManagerModule {

    @Module
    companion object GoogleReviewManagerModule {
        @Provides
        @JvmStatic
        fun provideReviewManager(context: Context): ReviewManager {
            return ReviewManagerFactory.create(context)
        }
    }
}
