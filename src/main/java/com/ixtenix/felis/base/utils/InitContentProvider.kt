package com.ixtenix.felis.base.utils

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

/**
 * A content provider that serves no data. The system creates it when the app process starts,
 * before Application.onCreate, and it only runs the given initialization with its context.
 */
abstract class InitContentProvider(private val onCreate: (Context) -> Unit) : ContentProvider() {

    override fun onCreate(): Boolean {
        // Returns false without running the initialization when no context is attached.
        val context = context ?: return false
        this.onCreate.invoke(context)
        return true
    }

    /**
     * Serves no data: queries and type lookups return null, inserts return no URI, and updates and
     * deletes report zero rows.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0
}
