/*
 * Persists video-gallery tracking state in SharedPreferences, with one fixed key for each kind of
 * data. A Long sequence is stored natively, and Session, Video, Ads and Screen objects are stored
 * as JSON strings through JsonParser. save picks the key from the runtime type of its argument,
 * while load picks the type from the key, so the two must agree for a round trip. clear drops the
 * four JSON entries but keeps the sequence counter.
 */
package com.ixtenix.felis.videogallery.core.tracker

import android.content.SharedPreferences
import com.ixtenix.felis.core.networking.util.JsonParser
import com.ixtenix.felis.videogallery.core.tracker.model.Ads
import com.ixtenix.felis.videogallery.core.tracker.model.Screen
import com.ixtenix.felis.videogallery.core.tracker.model.Session
import com.ixtenix.felis.videogallery.core.tracker.model.Video
import javax.inject.Inject

internal class TrackerPreferences @Inject constructor(
    private val preferences: SharedPreferences,
    private val jsonParser: JsonParser
) {
    /**
     * These string values are the actual SharedPreferences keys, so renaming one leaves data
     * stored under the old key unreachable.
     */
    enum class StorageKey(val value: String) {
        Sequence("video-gallery-sequence"),
        Session("video-gallery-session"),
        Video("video-gallery-video"),
        Ad("video-gallery-ad"),
        Screen("video-gallery-screen")
    }

    /**
     * The caller chooses T and must match it to the key, because the cast is unchecked. Sequence
     * yields 0 when nothing is stored, and the JSON keys yield null.
     */
    fun <T> load(type: StorageKey): T? = with(preferences) {
        return when (type) {
            StorageKey.Sequence -> getLong(StorageKey.Sequence.value, 0) as? T
            StorageKey.Session -> readJson<Session>(
                type.value,
                Session::class.java
            ) as? T
            StorageKey.Video -> readJson(
                type.value,
                Video::class.java
            ) as? T
            StorageKey.Ad -> readJson(
                type.value,
                Ads::class.java
            ) as? T
            StorageKey.Screen -> readJson(
                type.value,
                Screen::class.java
            ) as? T
        }
    }

    /**
     * Sequence is not removed here, so the counter survives a clear.
     */
    fun clear() = with(preferences.edit()) {
        remove(StorageKey.Session.value)
        remove(StorageKey.Video.value)
        remove(StorageKey.Ad.value)
        remove(StorageKey.Screen.value)
        apply()
    }

    /**
     * Null is ignored. An argument of any type other than the five listed falls through the when
     * without writing anything, and any Long overwrites the Sequence entry.
     */
    fun <T> save(data: T) {
        if (data == null) return

        when (data) {
            is Session -> with(preferences.edit()) {
                putString(
                    StorageKey.Session.value,
                    jsonParser.toJson(Session::class.java, data)
                )
                apply()
            }
            is Video -> with(preferences.edit()) {
                putString(
                    StorageKey.Video.value,
                    jsonParser.toJson(Video::class.java, data)
                )
                apply()
            }
            is Ads -> with(preferences.edit()) {
                putString(
                    StorageKey.Ad.value,
                    jsonParser.toJson(Ads::class.java, data)
                )
                apply()
            }
            is Screen -> with(preferences.edit()) {
                putString(
                    StorageKey.Screen.value,
                    jsonParser.toJson(Screen::class.java, data)
                )
                apply()
            }
            is Long -> with(preferences.edit()) {
                putLong(
                    StorageKey.Sequence.value,
                    data
                )
                apply()
            }
        }
    }

    /**
     * Returns null when the key is absent. The return inside let leaves readJson itself with the
     * parsed value.
     */
    private inline fun <reified T> readJson(key: String, clazz: Class<T>): T? =
        with(preferences) {
            getString(key, null)?.let { return jsonParser.fromJson(clazz, it) }
        }
}
