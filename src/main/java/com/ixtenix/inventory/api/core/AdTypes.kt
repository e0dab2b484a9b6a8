/*
 * Ad formats, each with a string id that may differ from its name.
 */
package com.ixtenix.inventory.api.core

enum class AdTypes(val id: String) {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    REWARDED("video"),
    NATIVE("gamewall"),
    MREC("mrec"),
    SPLASH("splash");

    /**
     * True on the first match; false when none are given.
     */
    fun isAnyOf(vararg adTypes: AdTypes): Boolean {
        adTypes.forEach {
            if (this == it) {
                return@isAnyOf true
            }
        }

        return false
    }
}
