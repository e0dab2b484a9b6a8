package com.ixtenix.inventory.navidad.adapters.adx

import android.view.ViewGroup
import android.widget.TextView

/** The ad config of an Adx adapter (default implementation) for the given ad unit path. */
fun adx(placement: String) = mapOf("aPI" to "adx", "sI" to "Adx", "fI" to "DEFAULT", "iBA" to true, "p" to mapOf("placement" to placement))

/** The placeholder text a Google view ad shows, found anywhere below this view. */
fun ViewGroup.adPlaceholder(): TextView? = (0 until childCount).map { getChildAt(it) }
    .firstNotNullOfOrNull { it as? TextView ?: (it as? ViewGroup)?.adPlaceholder() }
