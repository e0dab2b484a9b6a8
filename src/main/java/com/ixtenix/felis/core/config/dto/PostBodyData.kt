/*
 * Holds a JSON payload with short keys: the installed app list and app data are required, while
 * push state and user data may be null.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PostBodyData(
  @Json(name = "iAs")
  public val installedApps: List<InstalledAppData>,
  @Json(name = "gPS")
  public val pushState: PushStateData?,
  @Json(name = "uD")
  public val userData: PostUserData?,
  @Json(name = "aGD")
  public val appData: AppData
)
