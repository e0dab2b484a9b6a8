/*
 * UI-scoped Dagger component that takes core bindings from FelisCoreComponent, adds the scoped
 * ScreenOrientation and injects WebViewFragment. Create it through Factory, which requires the
 * core component instance.
 */
package com.ixtenix.felis.ui.di

import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.ui.orientation.ScreenOrientation
import com.ixtenix.felis.ui.webview.WebViewFragment
import dagger.Component

@UiScope
@Component(
    dependencies = [FelisCoreComponent::class],
    modules = [ScreenOrientationModule::class]
)
interface UiCoreComponent {

    fun getScreenOrientation(): ScreenOrientation

    fun inject(webViewFragment: WebViewFragment)

    @Component.Factory
    interface Factory {

        fun create(felisCoreComponent: FelisCoreComponent): UiCoreComponent
    }
}
