/*
 * Fetches the fragment's ViewModel of type T, passing factory through ViewModelFactoryImpl for
 * when none exists yet.
 */
package com.ixtenix.felis.ui.ktx

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal inline fun <reified T : ViewModel> Fragment.getViewModel(
    noinline factory: () -> T
): T {
    return ViewModelProvider(this, ViewModelFactoryImpl(factory))[T::class.java]
}
