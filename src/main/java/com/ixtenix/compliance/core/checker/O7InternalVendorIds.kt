package com.ixtenix.compliance.core.checker

/**
 * List of known internal O7 vendor IDs.
 */
object O7InternalVendorIds {

    /** Internal O7 vendor ID for AppsFlyer wrapper. **/
    const val ID_APPSFLYER = "AppsFlyer"

    /** Internal O7 vendor ID for Firebase wrapper. **/
    const val ID_FIREBASE = "Firebase"

    /**
     * Vendor IDs are matched as exact, case-sensitive strings, so changing a value breaks callers
     * that pass the old ID.
     */
    const val INTERNAL_O7_ID_VIDEOGALLERY = "O7VideoGallery"
    const val INTERNAL_O7_ID_USERSUPPORT = "O7UserSupport"
    const val INTERNAL_O7_ID_SUBSCRIPTION = "Subscription"
    const val INTERNAL_O7_ID_GAMECENTER = "Gamecenter"
    const val INTERNAL_O7_ID_DREAMING_OF_13PLUS = "DreamingOf13plus"
    const val INTERNAL_O7_ID_YOUTUBE = "YouTube"
}
