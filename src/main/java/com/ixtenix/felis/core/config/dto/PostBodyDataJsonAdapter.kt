/*
 * Reads and writes PostBodyData as a JSON object keyed "iAs", "gPS", "uD" and "aGD", passing each
 * value to the adapter Moshi supplies for its type. Reading fills nullable locals first. It then
 * checks that the list and the app data were present and not null before calling the constructor;
 * the other two fields may stay null. Writing emits all four keys in table order.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class PostBodyDataJsonAdapter(moshi: Moshi) : JsonAdapter<PostBodyData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("iAs", "gPS", "uD", "aGD")

  private val installedAppsAdapter: JsonAdapter<List<InstalledAppData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, InstalledAppData::class.java),
      emptySet(), "installedApps")

  private val pushStateAdapter: JsonAdapter<PushStateData> = moshi.adapter(PushStateData::class.java,
      emptySet(), "pushState")

  private val userDataAdapter: JsonAdapter<PostUserData> = moshi.adapter(PostUserData::class.java,
      emptySet(), "userData")

  private val appDataAdapter: JsonAdapter<AppData> = moshi.adapter(AppData::class.java, emptySet(),
      "appData")

  /**
   * 34 is the length of "GeneratedJsonAdapter(PostBodyData)": 21 + 12 + 1.
   */
  public override fun toString(): String =
      buildString(34) {
          append("GeneratedJsonAdapter(").append("PostBodyData").append(')')
      }


  public override fun fromJson(reader: JsonReader): PostBodyData {
    var installedApps: List<InstalledAppData>? = null
    var pushState: PushStateData? = null
    var userData: PostUserData? = null
    var appData: AppData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1 and are skipped with their values; a repeated key keeps its last
      // value.
      when (reader.selectName(options)) {
      -1 -> {
        reader.skipName()
        reader.skipValue()
      }
      // A JSON null here throws unexpectedNull, naming both the property and the JSON key; an
      // absent key is reported after the loop by missingProperty.
      0 -> installedApps = installedAppsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("installedApps", "iAs", reader)
      // pushState and userData accept a null value or a missing key without error.
      1 -> pushState = pushStateAdapter.fromJson(reader)
      2 -> userData = userDataAdapter.fromJson(reader)
      3 -> appData = appDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appData", "aGD",
          reader)
      else -> {
        }
      }
    }
    reader.endObject()
    return PostBodyData(
        installedApps = installedApps ?: throw Util.missingProperty("installedApps", "iAs", reader),
        pushState = pushState,
        userData = userData,
        appData = appData ?: throw Util.missingProperty("appData", "aGD", reader)
    )
  }

  @Suppress("DEPRECATION")
  public override fun toJson(writer: JsonWriter, value: PostBodyData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("iAs")
    installedAppsAdapter.toJson(writer, value.installedApps)

    // A null pushState or userData is passed to the writer, where Moshi's serializeNulls setting
    // decides whether the key is kept.
    writer.name("gPS")
    pushStateAdapter.toJson(writer, value.pushState)

    writer.name("uD")
    userDataAdapter.toJson(writer, value.userData)

    writer.name("aGD")
    appDataAdapter.toJson(writer, value.appData)

    writer.endObject()
  }
}
