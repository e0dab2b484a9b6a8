package com.ixtenix.inventory.navidad.adapters.adx

/** The ad config of an Adx adapter (default implementation) for the given ad unit path. */
fun adx(placement: String) = mapOf("aPI" to "adx", "sI" to "Adx", "fI" to "DEFAULT", "iBA" to true, "p" to mapOf("placement" to placement))

