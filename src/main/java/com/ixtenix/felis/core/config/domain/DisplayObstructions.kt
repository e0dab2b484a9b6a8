/*
 * Holds the obstruction areas for one orientation plus two boolean flags about SDK sourcing.
 */
package com.ixtenix.felis.core.config.domain

data class DisplayObstructions(
    val orientation: DisplayObstructionOrientation,
    val obstructions: List<DisplayObstructionArea>,
    val isRetrievedFromSdk: Boolean,
    val isOverrideSdkApi: Boolean,
)
