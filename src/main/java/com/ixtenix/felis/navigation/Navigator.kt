/*
 * Base for custom screens: the public navigate opens a screen through the attached navigation,
 * passing isTransparent and requestCode, then runs the subclass's navigate; onClose passes results
 * back.
 */
package com.ixtenix.felis.navigation

import android.os.Bundle
import com.ixtenix.felis.navigation.impl.NavigationImpl

abstract class Navigator<TArgs> {

    /**
     * setup must run before navigate or onClose, or reading this lateinit field throws.
     */
    private lateinit var navigation: NavigationImpl

    open val isTransparent: Boolean = false

    protected abstract fun navigate(args: TArgs? = null)

    fun navigate(args: TArgs? = null, requestCode: Int? = null) {
        navigation.openCustomScreen(isTransparent, requestCode)

        navigate(args)
    }

    fun onClose(resultCode: Int? = null, data: Bundle? = null) {
        navigation.closeCustomScreen(resultCode, data)
    }

    // Attaches the navigation instance used to open and close the screen
    internal fun setup(navigation: NavigationImpl) {
        this.navigation = navigation
    }
}
