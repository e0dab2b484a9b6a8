/*
 * Obtains a UID by asking other installed apps for it, one at a time, through an activity result
 * that points to a shared file. getUid walks the list from InstalledAppsProvider and builds a
 * per-app intent. It checks that something can handle that intent, then waits for the application
 * lifecycle to be resumed before starting the request through UidRequestManager. The content URI
 * of a successful result goes to readUidFromIntent, which switches to the storage dispatcher and
 * reads and trims the file. Successes and failures for each app are reported to Analytics, and the
 * first non-empty UID ends the search.
 */
package com.ixtenix.felis.core.info.uid.provider

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.lifecycle.whenResumed
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.analytics.Analytics
import com.ixtenix.felis.core.applicationstate.ApplicationState
import com.ixtenix.felis.core.info.InstalledAppsProvider
import com.ixtenix.felis.core.info.uid.analytics.UidAnalyticsEvents
import com.ixtenix.felis.core.logger.LogMarker
import com.ixtenix.felis.core.util.lockPerProcess
import java.io.FileInputStream
import java.io.FileNotFoundException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import com.ixtenix.felis.core.di.annotation.MainCoroutineDispatcher
import com.ixtenix.felis.core.di.annotation.StorageCoroutineDispatcher

/**
 * mainDispatcher is also handed to UidRequestManager.awaitActivityResult, so the request and this
 * loop use the same dispatcher.
 */
class LegacyInstalledAppUidProvider(
    private val applicationState: ApplicationState,
    private val context: Context,
    private val requestActivitiesHandler: UidRequestManager,
    private val installedAppsProvider: InstalledAppsProvider,
    private val analytics: Analytics,
    @MainCoroutineDispatcher private val mainDispatcher: CoroutineDispatcher,
    @StorageCoroutineDispatcher private val storageDispatcher: CoroutineDispatcher,
) : UidProvider {

    private val logger = logger()

    /**
     * Asks each installed app, in the order the provider lists them, for a UID and returns the
     * first non-empty one, or null if none answers. Runs on the main dispatcher because it starts
     * activities and waits on the lifecycle.
     */
    override suspend fun getUid(): String? = withContext(mainDispatcher) {
        // Used only to skip this app's own package in the loop.
        val appPackageName = context.packageName
        val packageManager = context.packageManager
        // Only package names are kept. An empty list means the loop never runs and getUid returns
        // null.
        val applications: List<String> = installedAppsProvider.getInstalledApps().map { it.packageName }

        // Each app's failures are caught inside the iteration, so one failing app never stops the
        // search.
        for (appId in applications) {
            // This is a substring test, so it skips this app and also any app whose package name
            // appears inside this one's.
            if (appPackageName.contains(appId)) {
                logger.debug(LogMarker.uid, "Skipping application '$appId'...")
                continue
            }

            val intent = Intent()
            // Each app is asked through an action built from its own package name. For example,
            // "com.example" gives the action "com.example.UID".
            intent.action = "$appId.UID"
            // The MIME type takes part in intent resolution, so only activities that declare
            // text/plain for this action are found.
            intent.type = "text/plain"

            logger.debug(LogMarker.uid, "Checking for intent availability: '${intent.action}'...")

            // Set once an app returned a non-empty UID; reported in analytics whatever the outcome
            var activityStartedFlag = false
            try {
                // Only apps with an activity for this action are polled. Resolving first avoids
                // starting an intent that nothing handles.
                val activityAvailable = intent.resolveActivityInfo(
                    packageManager,
                    PackageManager.MATCH_ALL
                ) != null

                // MATCH_ALL in the lookup above asks the package manager not to filter its
                // matches, so any resolved activity counts as available.
                if (activityAvailable) {
                    logger.debug(LogMarker.uid, "Polling app with intent action: '${intent.action}'...")

                    val polledUid: String? =
                        applicationState.lifecycle.whenResumed {
                            // whenResumed runs this block only while applicationState.lifecycle is
                            // at least RESUMED and pauses it when the lifecycle drops below that,
                            // so the request is not started while the app is in the background.
                            val result =
                                requestActivitiesHandler.awaitActivityResult(context, mainDispatcher, intent)

                            val intentData = result.data
                            // A cancelled result or one without data counts as no UID, and the
                            // loop moves on to the next app.
                            if (result.resultCode != Activity.RESULT_OK || intentData == null) {
                                return@whenResumed null
                            }

                            // readUidFromIntent moves to the storage dispatcher and back, and
                            // returns null for anything it cannot read.
                            val uid = readUidFromIntent(intentData)
                            if (!uid.isNullOrEmpty()) {
                                activityStartedFlag = true
                                return@whenResumed uid
                            }

                            null
                        }

                    if (polledUid != null) {
                        // The first UID wins, so later apps are never asked. The finally block
                        // below still runs and logs the success event before this returns.
                        return@withContext polledUid
                    } else {
                        logger.debug(LogMarker.uid, "Didn't receive UID, trying next app...")
                    }
                } else {
                    logger.debug(LogMarker.uid, "Intent not available: '${intent.action}'")
                }
            } catch (e: UidRequestManager.CancelledException) {
                // The user closing the helper activity counts as a failure for this app only; the
                // loop goes on to the next one.
                logger.warn(
                    LogMarker.uid,
                    "Activity canceled: '${intent.action}'",
                    e
                )
                analytics.logEvent(
                    UidAnalyticsEvents.UidFromO7AppFailed(
                        appId,
                        "FileProvider",
                        "user closed transparent activity",
                        e
                    )
                )
            } catch (e: UidRequestManager.ActivityTimeoutException) {
                // The 2500 ms in the event text is a fixed string here, not a measured duration.
                logger.warn(LogMarker.uid, "Timeout while waiting for: '${intent.action}'", e)
                analytics.logEvent(
                    UidAnalyticsEvents.UidFromO7AppTimeout(
                        appId,
                        "FileProvider",
                        "waited more than 2500ms"
                    )
                )
            } catch (e: Exception) {
                // Any other exception, such as a failure to start the activity, is reported as a
                // start failure, and the next app is tried.
                logger.warn(LogMarker.uid, "Unable to start activity for result for action: '${intent.action}'", e)
                analytics.logEvent(
                    UidAnalyticsEvents.UidFromO7AppFailed(
                        appId,
                        "FileProvider",
                        "starting activity failed",
                        e
                    )
                )
            } finally {
                // Runs on every path, including the early return, so a success is reported exactly
                // once per app that returned a UID.
                if (activityStartedFlag) {
                    analytics.logEvent(
                        UidAnalyticsEvents.UidFromO7App(
                            appId,
                            "FileProvider"
                        )
                    )
                }
            }
        }

        // Reached only when every app was skipped, had no handler, failed or returned no UID.
        return@withContext null
    }

    /**
     * Reads the UID from the content URI in the result intent on the storage dispatcher. Returns
     * null on a missing URI, an empty file or any read error, after logging the cause.
     */
    private suspend fun readUidFromIntent(intent: Intent): String? {
        // Switching here keeps the blocking file read off the main dispatcher that getUid runs on.
        return withContext(storageDispatcher) {
            // The first three checks, for a missing URI, a scheme other than content, and a
            // missing authority, return null with no log or analytics event.
            val fileUri = intent.data ?: return@withContext null
            if (fileUri.scheme != ContentResolver.SCHEME_CONTENT) return@withContext null
            val authority = fileUri.authority ?: return@withContext null
            // Refuses a URI served by this app's own content provider, so the file has to come
            // from another package.
            if (context.packageManager.resolveContentProvider(authority, 0)?.packageName == context.packageName) {
                return@withContext null
            }
            // Only used to label logs and events. For example, "com.example.ACTION_RETURN_FILE"
            // gives "com.example", and any other action gives "unknown".
            val appId = intent.action?.takeIf { it.endsWith(".ACTION_RETURN_FILE") }
                ?.replace(".ACTION_RETURN_FILE", "") ?: "unknown"

            logger.debug(LogMarker.uid, "Reading file URI: '${intent.data}', appId: '$appId'...")

            try {
                // A null descriptor from the resolver leaves readUid null, so it is handled as an
                // empty UID below.
                val readUid = context.contentResolver.openFileDescriptor(fileUri, "r")?.use {
                    // The outer use closes the ParcelFileDescriptor once the read finishes, even
                    // if it throws.
                    FileInputStream(it.fileDescriptor).lockPerProcess {
                        // The whole file is read and trimmed, so surrounding whitespace and
                        // newlines are not part of the UID.
                        reader().use { reader -> reader.readText().trim() }
                    }
                }

                // A whitespace-only file trims to empty and is reported as an invalid UID rather
                // than returned.
                if (readUid.isNullOrEmpty()) {
                    logger.warn(LogMarker.uid, "Got empty UID from '$appId'")
                    analytics.logEvent(
                        UidAnalyticsEvents.UidFromO7AppFailed(
                            appId,
                            "FileProvider",
                            "uid is invalid",
                            null
                        )
                    )
                } else {
                    logger.info(LogMarker.uid, "Got UID from '$appId' via Intent: '$readUid'")
                    // Only this branch returns a UID; every other path below falls through to
                    // null.
                    return@withContext readUid
                }
            } catch (e: FileNotFoundException) {
                // Catch order matters: FileNotFoundException and SecurityException are matched
                // before the Throwable fallback, which would otherwise take them too.
                logger.warn(LogMarker.uid, "File not found", e)
                analytics.logEvent(
                    UidAnalyticsEvents.UidFromO7AppFailed(
                        appId,
                        "FileProvider",
                        null,
                        e
                    )
                )
            } catch (e: SecurityException) {
                // A SecurityException is logged at error level, while a missing file only gets a
                // warning.
                logger.error(LogMarker.uid, "Security exception", e)
                analytics.logEvent(
                    UidAnalyticsEvents.UidFromO7AppFailed(
                        appId,
                        "FileProvider",
                        null,
                        e
                    )
                )
            } catch (e: Throwable) {
                // Any other failure while opening or reading ends up here, including throwables
                // that are not Exceptions.
                logger.error(LogMarker.uid, "Failed reading file", e)
                analytics.logEvent(
                    UidAnalyticsEvents.UidFromO7AppFailed(
                        appId,
                        "FileProvider",
                        null,
                        e
                    )
                )
            }

            // Reached after an empty UID or after any caught failure.
            return@withContext null
        }
    }
}
