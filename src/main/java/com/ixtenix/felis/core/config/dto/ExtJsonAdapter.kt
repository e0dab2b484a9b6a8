/*
 * Converts Ext to and from a JSON object with one key, "ps", which holds a list of PopupSettings.
 * The list is read and written by an adapter taken from the shared Moshi instance. fromJson
 * records in a bitmask whether "ps" appeared, then builds Ext directly or through a constructor
 * that fills in defaults; toJson always writes "ps".
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExtJsonAdapter(moshi: Moshi) : JsonAdapter<Ext>() {

    private val options = JsonReader.Options.of("ps")

    /**
     * Looked up once per adapter instance, so each list element goes through whatever
     * PopupSettings adapter this Moshi instance provides.
     */
    private val popupSettingsAdapter = moshi.adapter<List<PopupSettings>>(
        Types.newParameterizedType(List::class.java, PopupSettings::class.java),
        emptySet(), "popupSettings"
    )

    @Volatile
    private var constructorRef: Constructor<Ext>? = null

    @Suppress("DEPRECATION")
    override fun toString() = buildString(25) {
        append("GeneratedJsonAdapter(").append("Ext").append(')')
    }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): Ext {
        var popupSettings: List<PopupSettings>? = null
        // A cleared bit marks a property that was read; set bits fall back to the constructor defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    popupSettings = popupSettingsAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with only bit 0 cleared, meaning "ps" was read; a body without "ps" keeps -1
        // and falls through to the defaults path.
        if (mask0 == -2) {
            return Ext(
                popupSettings = popupSettings
            )
        }
        val localConstructor: Constructor<Ext> = this.constructorRef
            ?: Ext::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Set bits in the mask pick which parameters take their defaults; the trailing null fills
        // the marker parameter.
        return localConstructor.newInstance(popupSettings, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Ext?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ps")
        popupSettingsAdapter.toJson(writer, value.popupSettingsList)
        writer.endObject()
    }
}
