/*
 * Dagger component built from the core component; the retriever's load calls inject to fill its
 * injected fields, such as the dispatcher.
 */
package com.ixtenix.felis.advertisingid.google.di

import com.ixtenix.felis.advertisingid.google.GoogleAdvertisingIdRetriever
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.di.annotation.ModuleScope
import dagger.Component

@Component(
    dependencies = [FelisCoreComponent::class]
)
@ModuleScope
interface GoogleAdvertisingIdComponent {

    @Component.Factory
    interface Factory {

        fun create(
            felisCoreComponent: FelisCoreComponent
        ): GoogleAdvertisingIdComponent
    }

    fun inject(service: GoogleAdvertisingIdRetriever)
}
