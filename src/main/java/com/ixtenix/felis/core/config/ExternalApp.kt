/*
 * Holds one package-name alias and compares instances by that value.
 */
package com.ixtenix.felis.core.config

data class ExternalApp(
    val packageNameAlias: String,
)
