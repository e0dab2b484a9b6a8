/*
 * Ad settings read by Moshi: interstitial and rewarded are required, and the tracking id is
 * optional.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Ads(
    val soomlaTrackingAppId: String?,
    val interstitial: Interstitial,
    val rewarded: Rewarded
)
