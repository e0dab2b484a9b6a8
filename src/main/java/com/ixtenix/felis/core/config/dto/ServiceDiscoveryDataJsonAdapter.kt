/*
 * Reads and writes ServiceDiscoveryData as a JSON object with three keys, all decoded by one
 * StringList adapter from Moshi. fromJson accepts keys in any order, skips unknown ones and leaves
 * missing ones null. toJson always writes all three keys.
 */
package com.ixtenix.felis.core.config.dto

import com.ixtenix.felis.core.networking.util.StringList
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ServiceDiscoveryDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServiceDiscoveryData>() {
    /**
     * Positions 0 to 2 are the values selectName returns, and they must stay in step with the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bUs", "eUs", "aTUs")

    private val urlListAdapter: JsonAdapter<StringList> =
            moshi.adapter(StringList::class.java, emptySet(), "baseUrls")

    override fun toString(): String = "GeneratedJsonAdapter(ServiceDiscoveryData)"

    /**
     * No mask is kept because every parameter is nullable and none has a default, so the
     * constructor is called directly even when keys are missing. A repeated key keeps its last
     * value.
     */
    override fun fromJson(reader: JsonReader): ServiceDiscoveryData? {
        var baseUrls: StringList? = null
        var eventsUrls: StringList? = null
        var navidadEventsUrls: StringList? = null
        return reader.run {
            beginObject()
            while (reader.hasNext()) {
                when (selectName(options)) {
                    0 -> baseUrls = urlListAdapter.fromJson(this)
                    1 -> eventsUrls = urlListAdapter.fromJson(this)
                    2 -> navidadEventsUrls = urlListAdapter.fromJson(this)
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            ServiceDiscoveryData(
                    baseUrls = baseUrls,
                    eventsUrls = eventsUrls,
                    navidadEventsUrls = navidadEventsUrls
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ServiceDiscoveryData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("bUs")
            urlListAdapter.toJson(this, value.baseUrls)
            name("eUs")
            urlListAdapter.toJson(this, value.eventsUrls)
            name("aTUs")
            urlListAdapter.toJson(this, value.navidadEventsUrls)
            endObject()
        }
    }
}
