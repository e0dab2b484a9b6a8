/*
 * Hands out a Navigation per FragmentActivity, building a Dagger navigation component from the
 * shared core component and that activity when needed.
 */
package com.ixtenix.felis.navigation

import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.util.LifecycleOwnerCache
import com.ixtenix.felis.navigation.di.NavigationComponentProvider

public object FelisNavigation {
    private val cache = LifecycleOwnerCache<Navigation>()

    /** Returns the Navigation instance cached per FragmentActivity. */
    @JvmStatic
    public fun getInstance(activity: FragmentActivity): Navigation = cache.get(activity) {
        // The built component is not kept; only its navigation property is returned and cached.
        NavigationComponentProvider.builder()
            .create(
                FelisCoreComponent.getInstance(), /* activity= */
                activity
            )
            .navigation
    }
}
