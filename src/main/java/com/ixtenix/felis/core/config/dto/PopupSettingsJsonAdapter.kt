/*
 * Converts PopupSettings to and from a JSON object with short keys. Reading first puts each key's
 * value into a local variable and then builds the instance in one of two ways. If "sTSIds" was
 * read, the primary constructor is called directly. If it was not, a cached reflective handle to
 * Kotlin's synthetic defaults constructor is used, so validTransitionList gets its declared
 * default. Writing emits all twelve keys in the same order as the option table.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PopupSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<PopupSettings>() {
  /**
   * The index order here is what selectName returns, and it must match the numbered branches in
   * fromJson. "sTSIds" sits at index 11, which is also the mask bit cleared for it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "fSSD", "fSSSC", "pSSD",
      "pLSSD", "sSSD", "sLSSD", "dC", "fSC", "aUC", "lSSSC", "sTSIds")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * One nullable boxed Int adapter serves all ten numeric fields, so a JSON null or a missing key
   * leaves that field null without error.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "firstStartSilenceDuration")

  private val transitionListAdapter: JsonAdapter<List<Transition>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Transition::class.java), emptySet(),
      "validTransitionList")

  // Synthetic constructor used when defaulted properties are missing from the JSON.
  @Volatile
  private var constructorRef: Constructor<PopupSettings>? = null

  /**
   * Capacity 35 is exactly the length of "GeneratedJsonAdapter(PopupSettings)": 21 + 13 + 1.
   */
  public override fun toString(): String =
      buildString(35) {
          append("GeneratedJsonAdapter(").append("PopupSettings").append(')')
      }


  public override fun fromJson(reader: JsonReader): PopupSettings {
    var id: String? = null
    var firstStartSilenceDuration: Int? = null
    var firstStartSilenceSessionCount: Int? = null
    var prepareSessionSilenceDuration: Int? = null
    var prepareLastShowSilenceDuration: Int? = null
    var showSessionSilenceDuration: Int? = null
    var showLastShowSilenceDuration: Int? = null
    var dailyCap: Int? = null
    var firstCap: Int? = null
    var updateCap: Int? = null
    var lastShowSilenceSessionCount: Int? = null
    var validTransitionList: List<Transition>? = null
    // Each cleared bit marks a defaulted property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Names outside the option table return -1 and are skipped along with their values; a
      // repeated known key overwrites the earlier value.
      when (reader.selectName(options)) {
      -1 -> {
        reader.skipName()
        reader.skipValue()
      }
      // An explicit null for id fails here with unexpectedNull, while an absent id is caught later
      // by missingProperty.
      0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
      1 -> firstStartSilenceDuration = intAdapter.fromJson(reader)
      2 -> firstStartSilenceSessionCount = intAdapter.fromJson(reader)
      3 -> prepareSessionSilenceDuration = intAdapter.fromJson(reader)
      4 -> prepareLastShowSilenceDuration = intAdapter.fromJson(reader)
      5 -> showSessionSilenceDuration = intAdapter.fromJson(reader)
      6 -> showLastShowSilenceDuration = intAdapter.fromJson(reader)
      7 -> dailyCap = intAdapter.fromJson(reader)
      8 -> firstCap = intAdapter.fromJson(reader)
      9 -> updateCap = intAdapter.fromJson(reader)
      10 -> lastShowSilenceSessionCount = intAdapter.fromJson(reader)
      11 -> {
        validTransitionList = transitionListAdapter.fromJson(reader)
        // Clearing bit 11 records that validTransitionList came from the JSON, even when its value
        // was null.
        mask0 = mask0 and 0x800.inv()
      }
      else -> {
        }
      }
    }
    reader.endObject()
    // Example: with "sTSIds" present, -1 and 0x800.inv() gives -2049, so no default is needed and
    // the plain constructor runs. Without it, mask0 stays -1 and control falls through to the
    // synthetic constructor.
    if (mask0 == -2049) {
      return PopupSettings(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          firstStartSilenceDuration = firstStartSilenceDuration,
          startSilenceSessionCount = firstStartSilenceSessionCount,
          prepareSessionDuration = prepareSessionSilenceDuration,
          prepareSilenceDuration = prepareLastShowSilenceDuration,
          showSessionDuration = showSessionSilenceDuration,
          showSilenceDuration = showLastShowSilenceDuration,
          cap = dailyCap,
          firstCap = firstCap,
          updateCap = updateCap,
          lastShowCount = lastShowSilenceSessionCount,
          validTransitionList = validTransitionList
      )
    }
    // The found constructor is stored in the volatile field, so the lookup normally runs once per
    // adapter. Its signature is the twelve properties, then an int mask, then the marker type.
    val localConstructor: Constructor<PopupSettings> = this.constructorRef
        ?: PopupSettings::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
            Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
            Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
            Int::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // mask0 fills the int slot, and bit 11 still being set tells the constructor to supply
    // validTransitionList's default; the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        firstStartSilenceDuration,
        firstStartSilenceSessionCount,
        prepareSessionSilenceDuration,
        prepareLastShowSilenceDuration,
        showSessionSilenceDuration,
        showLastShowSilenceDuration,
        dailyCap,
        firstCap,
        updateCap,
        lastShowSilenceSessionCount,
        validTransitionList,
        mask0,
        null
    )
  }

  @Suppress("DEPRECATION")
  public override fun toJson(writer: JsonWriter, value: PopupSettings?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)

    // Null ints are still handed to the writer, where Moshi's serializeNulls setting decides
    // whether the key is written or dropped.
    writer.name("fSSD")
    intAdapter.toJson(writer, value.firstStartSilenceDuration)

    writer.name("fSSSC")
    intAdapter.toJson(writer, value.startSilenceSessionCount)

    writer.name("pSSD")
    intAdapter.toJson(writer, value.prepareSessionDuration)

    writer.name("pLSSD")
    intAdapter.toJson(writer, value.prepareSilenceDuration)

    writer.name("sSSD")
    intAdapter.toJson(writer, value.showSessionDuration)

    writer.name("sLSSD")
    intAdapter.toJson(writer, value.showSilenceDuration)

    writer.name("dC")
    intAdapter.toJson(writer, value.cap)

    writer.name("fSC")
    intAdapter.toJson(writer, value.firstCap)

    writer.name("aUC")
    intAdapter.toJson(writer, value.updateCap)

    writer.name("lSSSC")
    intAdapter.toJson(writer, value.lastShowCount)

    writer.name("sTSIds")
    transitionListAdapter.toJson(writer, value.validTransitionList)

    writer.endObject()
  }
}
