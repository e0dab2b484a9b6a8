/*
 * Moshi adapter for StringList that only reads. A JSON null gives null, an array gives its items
 * in order, and any other single value becomes a one-item list.
 */
package com.ixtenix.felis.core.networking.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class StringListAdapter : JsonAdapter<StringList>() {

    override fun toJson(writer: JsonWriter, value: StringList?) {
        throw IllegalStateException("serializing is not supported")
    }

    override fun fromJson(reader: JsonReader): StringList? {
        val type = reader.peek()
        if (type == JsonReader.Token.NULL) {
            reader.skipValue()
            return null
        }

        val list = StringList()
        if (type == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray()
            while (reader.hasNext()) {
                list.add(reader.nextString())
            }
            reader.endArray()
        } else {
            // A bare value such as "a" gives a one-item list. nextString also accepts numbers but
            // throws on objects or booleans.
            list.add(reader.nextString())
        }
        return list
    }
}
