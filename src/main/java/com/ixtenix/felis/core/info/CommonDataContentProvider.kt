/*
 * Serves the library version and a UID to other readers through a read-only content provider.
 * query turns the URI into a row id with the lazily built matcher, then fills a two-column cursor
 * with the version row, the UID row, or both. insert, update and delete change nothing and return
 * null or 0. The matcher reads the provider's context, so it can only be built after the provider
 * is attached; buildUri produces URIs with the same authority that the matcher accepts.
 */
package com.ixtenix.felis.core.info

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.logger.LogMarker
import kotlinx.coroutines.runBlocking
import org.slf4j.Logger

class CommonDataContentProvider : ContentProvider() {

    private val logger: Logger = logger()

    override fun onCreate(): Boolean {
        // init all in uriMatcher lazy delegate
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {

        val singleRowId = parseRowId(uri)

        val cursor = MatrixCursor(arrayOf(COLUMN_ID, COLUMN_VALUE))

        logger.debug("Query '$uri', singleRowId: '$singleRowId'")

        // A numeric id other than the two known rows, such as data/5, matches no branch, so the
        // cursor comes back empty rather than failing.
        when (singleRowId) {
            VERSION_ROW_ID -> addVersionRow(cursor)
            UID_ROW_ID -> addUidRow(cursor)

            NO_ROW_ID -> {
                addVersionRow(cursor)
                addUidRow(cursor)
            }
        }

        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    /**
     * Gives a collection MIME type for the bare data path and a single-item type for data/<id>;
     * any other URI throws.
     */
    override fun getType(uri: Uri): String? {

        val rowId = when (uriMatcher.match(uri)) {
            CODE_DATA -> "vnd.android.cursor.dir/$DATA_PATH"
            CODE_DATA_ID -> "vnd.android.cursor.item/$DATA_PATH"
            else -> throw IllegalArgumentException("Invalid URI: $uri")
        }

        return rowId
    }

    /**
     * The bare data path maps to NO_ROW_ID (both rows), and data/<n> maps to n. A segment that
     * matches the digit pattern but overflows Int, such as 99999999999, makes toInt fail, and that
     * failure is rethrown as IllegalArgumentException.
     */
    private fun parseRowId(uri: Uri): Int {

        return when (uriMatcher.match(uri)) {
            CODE_DATA -> NO_ROW_ID
            CODE_DATA_ID -> try {
                uri.lastPathSegment?.toInt() ?: throw IllegalArgumentException("Invalid path segment: $uri")
            } catch (ex: Throwable) {
                throw IllegalArgumentException("Invalid URI: $uri", ex)
            }
            else -> throw IllegalArgumentException("Invalid URI: $uri")
        }
    }

    private fun addVersionRow(cursor: MatrixCursor) {

        val version = FelisCore.environmentInfo.libraryVersion
        logger.debug("Add version to cursor: '$version'")

        cursor.addRow(arrayOf(VERSION_ROW_ID, version))
    }

    private fun addUidRow(cursor: MatrixCursor) {

        // runBlocking holds the querying thread until the UID is loaded. The value from
        // uidRequestProvider is used first, and uidProvider is asked only when that value is null.
        val uid = runBlocking {
            FelisCoreComponent.getInstance().let {
                it.uidRequestProvider.loadUid() ?: it.uidProvider.getUid()
            }
        }
        logger.debug(LogMarker.uid,  "Add UID to cursor: '$uid'")

        cursor.addRow(arrayOf(UID_ROW_ID, uid))
    }

    /**
     * Built on first use; context!! throws if the provider has no context yet. NO_ROW_ID is also
     * the matcher's no-match code, and parseRowId rejects that code.
     */
    private val uriMatcher by lazy {

        val authority = authorityFor(context!!.packageName)

        UriMatcher(NO_ROW_ID).apply {
            addURI(authority, DATA_PATH, CODE_DATA)
            addURI(authority, "$DATA_PATH/#", CODE_DATA_ID)
        }
    }

    companion object {
        private const val DATA_PATH = "data"

        private const val CODE_DATA = 1
        private const val CODE_DATA_ID = 2

        private const val NO_ROW_ID = -1

        const val VERSION_ROW_ID = 1
        const val UID_ROW_ID = 2

        const val COLUMN_ID = "id"
        const val COLUMN_VALUE = "value"

        private fun authorityFor(applicationId: String) = "$applicationId.o7common.contentprovider"

        /**
         * For example, applicationId "com.example" and rowId 2 give a data/2 URI, which matches
         * CODE_DATA_ID and returns only the UID row.
         */
        fun buildUri(applicationId: String, rowId: Int): Uri = Uri.parse(
            "content://${authorityFor(applicationId)}/$DATA_PATH/$rowId"
        )
    }

}
