/*
 * Contract for a medium rectangle ad that can be loaded, shown inside a container and closed, with
 * optional callbacks that default to doing nothing.
 */
package com.ixtenix.felis.inventory.mrec

import android.view.ViewGroup

public interface MediumRectangle {
    public fun load(onLoad: () -> Unit = {}, onFail: () -> Unit = {})
    public fun show(container: ViewGroup, onClick: () -> Unit = {})
    public fun close()
}
