/*
 * Activity-scoped Dagger component that injects MainActivity and LegacyBindingActivity. It
 * combines bindings from SabretoothModule and ThirdPartyAnalyticsModule with what the application
 * component exposes.
 */
package com.ixtenix.sabretooth.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.ixtenix.engine.EngineBinding
import com.ixtenix.engine.LegacyEngineBinding
import com.ixtenix.funnetworks.pua.di.ThirdPartyAnalyticsModule
import com.ixtenix.sabretooth.LegacyBindingActivity
import com.ixtenix.sabretooth.MainActivity
import com.ixtenix.sabretooth.di.annotations.ActivityScope
import dagger.BindsInstance
import dagger.Component

@ActivityScope
@Component(
    dependencies = [SabretoothApplicationComponent::class],
    modules = [
        SabretoothModule::class,
        ThirdPartyAnalyticsModule::class
    ]
)
interface SabretoothComponent {

    fun inject(activity: MainActivity)
    fun inject(activity: LegacyBindingActivity)


    @Component.Factory
    interface Factory {
        // Each call yields a new graph bound to the given lifecycle owner, engine bindings and
        // activity. appComponent is a dependency, so only its provision members, such as context,
        // are visible here.
        fun create(
            @BindsInstance lifecycleOwner: LifecycleOwner,
            @BindsInstance engineBinding: EngineBinding,
            @BindsInstance legacyEngineBinding: LegacyEngineBinding,
            @BindsInstance activity: FragmentActivity,
            appComponent: SabretoothApplicationComponent
        ): SabretoothComponent
    }
}
