/*
 * Describes the running app: OS version, language, store and app id.
 */
package com.ixtenix.compliance.api.data

data class AppContext(
    val osVersion: String,
    val appLanguage: String,
    val appStore: String,
    val appId: String
)
