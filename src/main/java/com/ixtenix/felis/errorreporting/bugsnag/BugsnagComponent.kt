/*
 * Dagger component scoped to a module, built by its factory from the core component. It exposes
 * the country manager, environment info, config and session that the Bugsnag provider reads when
 * it adds metadata.
 */
package com.ixtenix.felis.errorreporting.bugsnag

import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.di.annotation.ModuleScope
import com.ixtenix.felis.core.info.EnvironmentInfoInternal
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.legacy.CountryManager
import dagger.Component

@ModuleScope
@Component(
    dependencies = [
        FelisCoreComponent::class
    ]
)
interface BugsnagComponent {
    @Component.Factory
    interface BugsnagComponentFactory {
        fun create(
            felisCoreComponent: FelisCoreComponent
        ): BugsnagComponent
    }

    val countryManager: CountryManager
    val environmentInfo: EnvironmentInfoInternal
    val config: Config
    val session: Session
}
