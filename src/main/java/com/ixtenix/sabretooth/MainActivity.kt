/*
 * Concrete main activity: it inherits all engine binding from LegacyBindingActivity and
 * initializes display obstructions once its window is attached.
 */
package com.ixtenix.sabretooth

import com.ixtenix.felis.core.applicationstate.MainAppActivity
import com.ixtenix.funnetworks.ui.obstructions.DisplayObstructionsHelper

open class MainActivity : LegacyBindingActivity(), MainAppActivity {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        DisplayObstructionsHelper.initDisplayObstructionsOnWindowInitialized(this)
    }

}
