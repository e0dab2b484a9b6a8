package com.ixtenix.felis.ui.ktx

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates the view model with the given factory, whatever class the provider asks for.
 */
internal class ViewModelFactoryImpl<T : ViewModel>(private val factory: () -> T) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked. If a class other than T is requested, the ClassCastException only
     * appears where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = factory() as VM
}
