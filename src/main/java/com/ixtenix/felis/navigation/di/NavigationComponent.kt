/*
 * Declares the Dagger component that builds a Navigation for one activity, taking shared bindings
 * from FelisCoreComponent and its own from the binding and screen-capture modules.
 */
package com.ixtenix.felis.navigation.di

import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.di.annotation.ModuleScope
import com.ixtenix.felis.navigation.Navigation
import dagger.BindsInstance
import dagger.Component

@ModuleScope
@Component(
    dependencies = [FelisCoreComponent::class],
    modules = [NavigationBindingModule::class, ScreenCaptureModule::class]
)
public abstract class NavigationComponent {
    public abstract val navigation: Navigation

    @Component.Factory
    public interface Factory {
        /**
         * Both arguments are required; the activity is bound as an instance, so members of this
         * graph can inject it.
         */
        public fun create(
            felisCoreComponent: FelisCoreComponent,
            @BindsInstance activity: FragmentActivity
        ): NavigationComponent
    }
}
