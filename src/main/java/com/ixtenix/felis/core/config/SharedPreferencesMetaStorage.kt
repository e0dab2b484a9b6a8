/*
 * Persists remote config metadata in a private SharedPreferences file: two Long values stored
 * directly, and the pending refresh reasons stored as one JSON array of serialized strings.
 * Reading and editing the reasons share the monitor of this instance, so editPendingRefreshReasons
 * performs its read-modify-write as one step for other callers of this object.
 */
package com.ixtenix.felis.core.config

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.ixtenix.felis.core.config.domain.RefreshReason
import com.ixtenix.felis.core.networking.util.JsonParser
import com.squareup.moshi.Types
import javax.inject.Inject

private const val PREFS_NAME = "FelisRemoteConfigMetaData"

private const val LAST_UPDATE_KEY = "lastUpdate"
private const val VERSION_CODE_KEY = "versionCode"
private const val PENDING_REFRESH_REASONS_KEY = "pendingRefreshReasons"

/**
 * Implementation of the [RemoteConfigMetaStorage] that uses [SharedPreferences] to
 * store key-value meta config entries.
 */
class SharedPreferencesMetaStorage @Inject constructor(
    context: Context,
    private val jsonParser: JsonParser

) : RemoteConfigMetaStorage {

    /**
     * Opened lazily, so the preferences file is first loaded when a member first reads or writes.
     */
    private val preferences by lazy { context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) }

    override fun clear() =
        preferences.edit().clear().apply()

    /**
     * Reads 0 when nothing was stored yet; writes use apply(), which persists asynchronously.
     */
    override var lastUpdate: Long
        get() = preferences.getLong(LAST_UPDATE_KEY, 0)
        set(value) {
            preferences.edit().putLong(LAST_UPDATE_KEY, value).apply()
        }

    override var versionCode: Long
        get() = preferences.getLong(VERSION_CODE_KEY, 0)
        set(value) {
            preferences.edit().putLong(VERSION_CODE_KEY, value).apply()
        }

    override val pendingRefreshReasons: List<RefreshReason>
        get() {
            synchronized(this) {
                // A missing key, or a parser result of null, yields an empty list.
                preferences.getString(PENDING_REFRESH_REASONS_KEY, null)?.let {
                    val type = Types.newParameterizedType(List::class.java, String::class.java)
                    return jsonParser.fromJson<List<String>>(type, it)?.map { RefreshReason.deserialize(it) } ?: emptyList()
                }
                return emptyList()
            }
        }

    override fun editPendingRefreshReasons(operation: MutableList<RefreshReason>.() -> Unit) {
        // The getter and saveRefreshReasons lock the same monitor again; JVM monitors are
        // reentrant, so this does not deadlock. Example: stored [A], operation adds B, saved [A,
        // B].
        synchronized(this) {
            pendingRefreshReasons.toMutableList().also {
                operation(it)
                saveRefreshReasons(it)
            }
        }
    }

    fun saveRefreshReasons(value: List<RefreshReason>) {
        synchronized(this) {
            val refreshReasonStringList = value.map { it.serialize() }
            val type = Types.newParameterizedType(List::class.java, String::class.java)
            val json = jsonParser.toJson(type, refreshReasonStringList)
            preferences.edit {
                putString(PENDING_REFRESH_REASONS_KEY, json)
            }
        }
    }
}
