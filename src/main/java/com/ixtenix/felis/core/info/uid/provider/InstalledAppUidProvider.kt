/*
 * Looks up a UID held by another installed app by querying that app's CommonDataContentProvider
 * through the ContentResolver, trying one package at a time. getUid moves to the injected
 * dispatcher, takes the package list from InstalledAppsProvider and calls queryUidFromProvider for
 * each package until one yields a non-empty value. queryUidFromProvider reports a UidFromO7App
 * event on success or a UidFromO7AppFailed event when the query throws. It returns null for
 * failures and empty values, so the loop moves on to the next package.
 */
package com.ixtenix.felis.core.info.uid.provider

import android.content.ContentResolver
import android.content.Context
import android.content.pm.ApplicationInfo
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.analytics.Analytics
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineDispatcher
import com.ixtenix.felis.core.info.CommonDataContentProvider
import com.ixtenix.felis.core.info.InstalledAppsProvider
import com.ixtenix.felis.core.info.uid.analytics.UidAnalyticsEvents
import com.ixtenix.felis.core.logger.LogMarker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * UID provider that checks in all installed apps compatible with the common UID for a common app UID.
 * First possible app that returns a non-empty UID loads the UID.
 *
 * The check is done using the ContentProvider.
 */
class InstalledAppUidProvider(
    private val context: Context,
    private val installedAppsProvider: InstalledAppsProvider,
    private val analytics: Analytics,
    @DefaultCoroutineDispatcher private val dispatcher: CoroutineDispatcher
) : UidProvider {

    private val logger = logger()

    /**
     * Each ContentResolver query blocks, so the work runs on the dispatcher. Returns the first
     * non-empty UID in the order getInstalledApps lists the packages, or null when none has one,
     * including when the list is empty.
     */
    override suspend fun getUid(): String? = withContext(dispatcher) {
        val contentResolver = context.contentResolver
        val projection = arrayOf("id", "value")

        val ownedPackageNames = installedAppsProvider.getInstalledApps()
            .map(ApplicationInfo::packageName)

        for (packageName in ownedPackageNames) {
            // We don't want to check our own UID by accident
            if (packageName in context.packageName) {
                // The `in` check above is String.contains, so it skips any package whose full name
                // appears inside this app's package name, this app included.
                continue
            }

            val uid = queryUidFromProvider(contentResolver, projection, packageName)

            if (uid != null) {  // Successfully got UID, stop
                return@withContext uid
            }
        }

        return@withContext null
    }

    private fun queryUidFromProvider(
        contentResolver: ContentResolver,
        projection: Array<String>,
        appId: String
    ): String? {
        val uri = CommonDataContentProvider.buildUri(appId, 2)

        logger.debug(LogMarker.uid, "Querying common UID via ContentProvider: '$uri'...")

        // A null cursor from query leaves uid null, which lands in the empty case below rather
        // than in the catch branch.
        val uid = try {
            contentResolver.query(
                uri, projection,
                null, null, null
            )?.use { cursor ->
                val colIdIndex = cursor.getColumnIndex("id")
                val colValueIndex = cursor.getColumnIndex("value")
                var uid: String? = null
                // Stops at the first row whose id column equals 2. A matching row with a null
                // value keeps scanning: rows (1,"a"), (2,null), (2,"b") give "b".
                while (cursor.moveToNext() && uid == null) {
                    if (cursor.getInt(colIdIndex) == 2) {
                        uid = cursor.getString(colValueIndex)
                    }
                }

                return@use uid
            }
        } catch (e: Throwable) {
            logger.error(LogMarker.uid, "Failed getting UID from installed app '$appId' via ContentProvider", e)

            // Every Throwable from the query or the cursor reads ends here. No message is passed,
            // so the event data begins with "null:".
            analytics.logEvent(
                UidAnalyticsEvents.UidFromO7AppFailed(appId, "ContentProvider", null, e)
            )

            return null
        }

        // Null and "" are treated alike, so a provider that returns an empty value does not end
        // the search in getUid.
        if (uid.isNullOrEmpty()) {
            logger.debug(LogMarker.uid, "Got empty UID from installed app '$appId' via ContentProvider")
            return null
        }

        logger.info(LogMarker.uid, "Got UID from installed app '$appId' via ContentProvider: '$uid'")

        analytics.logEvent(UidAnalyticsEvents.UidFromO7App(appId, "ContentProvider"))
        return uid
    }
}
