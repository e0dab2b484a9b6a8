/*
 * Converts SubjectPreferenceCollector to and from JSON with Moshi, using the same short keys as
 * the model. Reading walks the object once, matches each name by index against a fixed option
 * list, stores the value in a local and clears that property's bit in a mask. After the object
 * ends, the mask chooses between the primary constructor and Kotlin's synthetic default-argument
 * constructor, which is looked up by reflection once and then cached. Writing emits every key in a
 * fixed order through the same shared per-type adapters.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SubjectPreferenceCollectorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SubjectPreferenceCollector>() {

  @Volatile
  private var constructorRef: Constructor<SubjectPreferenceCollector>? = null

  /**
   * The position of each name is the index selectName returns, so this order must match the when
   * branches in fromJson and the bit given to each property.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "id",
      "v",
      "e",
      "s",
      "dE",
      "c",
      "tUC",
      "m",
      "sId",
      "p",
      "qP",
    )

  /**
   * Shared by the four string properties: id, version, content and screenId.
   */
  private val stringAdapter: JsonAdapter<kotlin.String> = moshi.adapter<kotlin.String>(
    kotlin.String::class.java,
    emptySet(),
    "id",
  )

  /**
   * Resolved for the primitive boolean type and shared by all four flags.
   */
  private val booleanAdapter: JsonAdapter<kotlin.Boolean> =
      moshi.adapter<kotlin.Boolean>(kotlin.Boolean::class.javaPrimitiveType!!, emptySet(), "editable")

  private val nullableListOfEvaluatorInfoAdapter: JsonAdapter<List<EvaluatorInfo>?> = moshi.adapter<List<EvaluatorInfo>?>(
      Types.newParameterizedType(List::class.java, EvaluatorInfo::class.java),
      emptySet(), "dependsOnEvaluators")

  /**
   * Payload values are read as Moshi's untyped objects, so nested JSON numbers arrive as Double.
   */
  private val nullableMutableMapOfStringNullableAnyAdapter: JsonAdapter<MutableMap<kotlin.String,
      Any?>?> = moshi.adapter<MutableMap<kotlin.String, Any?>?>(Types.newParameterizedType(Map::class.java,
      String::class.java, Any::class.java), emptySet(), "payload")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<kotlin.String, kotlin.String>?> =
    moshi.adapter<Map<kotlin.String, kotlin.String>?>(
      Types.newParameterizedType(
        Map::class.java, 
        String::class.java, 
        String::class.java
      ), 
      emptySet(), "queryParams"
    )

  /**
   * Names the adapter in debugging output; 48 is only the starting buffer capacity.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("SubjectPreferenceCollector").append(')') }

  @Suppress("MemberVisibilityCanBePrivate")
  override fun fromJson(reader: JsonReader): SubjectPreferenceCollector {
    // Required strings start as null and are cast to non-null only when the mask shows they were
    // read; the boolean starting values are placeholders that the synthetic constructor replaces
    // while their bit is still set.
    var id: kotlin.String? = null
    var version: kotlin.String? = null
    var editable: kotlin.Boolean = false
    var show: kotlin.Boolean = false
    var dependsOnEvaluators: List<EvaluatorInfo>? = null
    var content: kotlin.String? = null
    var triggerUpdateConfiguration: kotlin.Boolean = false
    // Placeholder only: if "m" is absent, bit 0x80 stays set and the class default true is used,
    // not this false.
    var mandatoryToShow: kotlin.Boolean = false
    var screenId: kotlin.String? = null
    var payload: MutableMap<kotlin.String, Any?>? = null
    var queryParams: Map<kotlin.String, kotlin.String>? = null
    // Each cleared bit marks a property that was present in the JSON.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // Gives the matching index in options, or -1 for a name not in the list; if a key repeats,
      // the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a non-null property raises a JsonDataException naming both
          // the property and its JSON key.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "v", 
              reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          editable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("editable", 
              "e", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          show = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("show", "s", 
              reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          // Nullable properties accept JSON null, and an explicit null still clears the bit, so
          // null is passed on instead of the default.
          dependsOnEvaluators = nullableListOfEvaluatorInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "c", 
              reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          triggerUpdateConfiguration = booleanAdapter.fromJson(reader) 
              ?: throw Util.unexpectedNull("triggerUpdateConfiguration", "tUC", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          mandatoryToShow = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "mandatoryToShow", "m", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          screenId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("screenId", 
              "sId", reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          payload = nullableMutableMapOfStringNullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          queryParams = nullableMapOfStringStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Eleven properties use bits 0 to 10 (0x7FF), so clearing all of them turns -1 into -2048.
    // Example: if only "id" and "v" arrive, mask0 is -4 and the fallback below runs.
    if (mask0 == -2048) {
      // All properties were present, so the primary constructor is used directly.
      return SubjectPreferenceCollector(
            id = id as kotlin.String,
            version = version as kotlin.String,
            editable = editable,
            show = show,
            dependsOnEvaluators = dependsOnEvaluators,
            content = content as kotlin.String,
            triggerUpdateConfiguration = triggerUpdateConfiguration,
            mandatoryToShow = mandatoryToShow,
            screenId = screenId as kotlin.String,
            payload = payload,
            queryParams = queryParams
        )
    }
    // Missing properties fall back to their defaults through the synthetic constructor.
    val localConstructor: Constructor<SubjectPreferenceCollector> = this.constructorRef
        ?: SubjectPreferenceCollector::class.java.getDeclaredConstructor(
            kotlin.String::class.java,
            kotlin.String::class.java,
            kotlin.Boolean::class.javaPrimitiveType,
            kotlin.Boolean::class.javaPrimitiveType,
            List::class.java,
            kotlin.String::class.java,
            kotlin.Boolean::class.javaPrimitiveType,
            kotlin.Boolean::class.javaPrimitiveType,
            kotlin.String::class.java,
            Map::class.java,
            Map::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
    // The mask becomes the synthetic constructor's bit field, where each set bit makes Kotlin use
    // that parameter's default, and the trailing null fills the marker parameter. With mask -4,
    // every property except id and version takes its declared default.
    return localConstructor.newInstance(
        id,
        version,
        editable,
        show,
        dependsOnEvaluators,
        content,
        triggerUpdateConfiguration,
        mandatoryToShow,
        screenId,
        payload,
        queryParams,
        mask0,
        null
    )
  }

  /**
   * Writes each name even for null values; whether a null then shows in the output depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: SubjectPreferenceCollector?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("v")
    stringAdapter.toJson(writer, value_.version)
    writer.name("e")
    booleanAdapter.toJson(writer, value_.editable)
    writer.name("s")
    booleanAdapter.toJson(writer, value_.show)
    writer.name("dE")
    nullableListOfEvaluatorInfoAdapter.toJson(writer, value_.dependsOnEvaluators)
    writer.name("c")
    stringAdapter.toJson(writer, value_.content)
    writer.name("tUC")
    booleanAdapter.toJson(writer, value_.triggerUpdateConfiguration)
    writer.name("m")
    booleanAdapter.toJson(writer, value_.mandatoryToShow)
    writer.name("sId")
    stringAdapter.toJson(writer, value_.screenId)
    writer.name("p")
    nullableMutableMapOfStringNullableAnyAdapter.toJson(writer, value_.payload)
    writer.name("qP")
    nullableMapOfStringStringAdapter.toJson(writer, value_.queryParams)
    
    writer.endObject()
  }
}
