/*
 * Sends reports to Bugsnag. load builds a Bugsnag Configuration from resource flags and tries to
 * load the native libraries. It starts a main-dispatcher coroutine that attaches reportingId, uid
 * and isH metadata, registers a per-event callback and then starts Bugsnag. The remaining
 * overrides map the facade's calls directly onto the static Bugsnag API. Core data comes from a
 * lazily built component that may be null, in which case that metadata is skipped.
 */
package com.ixtenix.felis.errorreporting.bugsnag

import android.content.Context
import androidx.annotation.Keep
import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.getkeepsafe.relinker.ReLinker
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.errorreporting.FelisErrorReportingBreadcrumbType
import com.ixtenix.felis.errorreporting.FelisErrorReportingProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale

@Keep
internal class BugsnagErrorReporting : FelisErrorReportingProvider {
    /**
     * Built on first access. Any Throwable thrown during construction leaves it null, and every
     * later component?. access then skips its value.
     */
    private val component: BugsnagComponent? by lazy {
        try {
            ErrorReportingComponentImpl
                .builder()
                .create(FelisCoreComponent.getInstance())
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Metadata section name used for every value this class attaches itself.
     */
    private val tag: String = "O7"

    override fun load(context: Context) {
        val config = Configuration.load(context)

        // Any failure to load the native libraries is swallowed, so Bugsnag still starts without
        // them.
        try {
            ReLinker.loadLibrary(context, "bugsnag-ndk")
            ReLinker.loadLibrary(context, "bugsnag-plugin-android-anr")
        } catch (t: Throwable) {
            // ignore
        }

        config.enabledErrorTypes.anrs = context.resources.getBoolean(R.bool.felis_error_reporting_bugsnag_report_anr)
        config.enabledErrorTypes.ndkCrashes = context.resources.getBoolean(R.bool.felis_error_reporting_bugsnag_report_ndk_crashes)
        config.enabledErrorTypes.unhandledExceptions = context.resources.getBoolean(R.bool.felis_error_reporting_bugsnag_report_unhandled_exceptions)
        config.maxBreadcrumbs = context.resources.getInteger(R.integer.felis_error_reporting_bugsnag_max_breadcrumbs)

        // Runs after load returns, so this metadata may be attached after Bugsnag has started. The
        // observer is never removed, so each later non-null reportingId is added again.
        GlobalScope.launch(Dispatchers.Main) {
            component?.config?.subscribeTo { it.getAnalytics()?.reportingId }?.observeForever { reportingId ->
                if (reportingId != null) {
                    Bugsnag.addMetadata(tag, "reportingId", reportingId)
                }
            }

            val uid = component?.environmentInfo?.waitForUid()
            if (uid != null) {
                // With US_ASCII encoding, byte count matches character count. A 100-character uid
                // exceeds 63, so it is split into pieces of 63 and 37 characters.
                if (uid.toByteArray(Charsets.US_ASCII).size <= BugsnagLimits.CHUNK_SIZE) {
                    Bugsnag.addMetadata(tag, "uid", uid)
                } else {
                    val chunks = uid.chunked(BugsnagLimits.CHUNK_SIZE)
                    Bugsnag.addMetadata(tag, "uid_chunk_1", chunks[0])
                    Bugsnag.addMetadata(tag, "uid_chunk_2", chunks[1])
                }
            }

            Bugsnag.addMetadata(tag, "isH", component?.config?.getUser()?.isH)
        }

        // Runs for each event before it is sent. Returning true keeps the event, after the country
        // and store metadata have been added, errors without stack frames removed and the session
        // saved.
        config.addOnError { event ->
            val countryCode = component?.countryManager?.countryCode
            val appStoreId = component?.environmentInfo?.appStoreId

            event.addMetadata(tag, "countryCode", countryCode)
            event.addMetadata(tag, "appStoreId", appStoreId)

            // Drop errors that have no stack trace
            event.errors.removeAll { it.stacktrace.isEmpty() }

            component?.session?.save()

            true
        }

        Bugsnag.start(context, config)
    }

    override fun reportBreadcrumb(message: String) {
        Bugsnag.leaveBreadcrumb(message)
    }

    override fun reportBreadcrumbWithMetadata(message: String, metadata: Map<String, Any?>, type: FelisErrorReportingBreadcrumbType) {
        // The enum name is mapped by upper-casing it, so Navigation becomes NAVIGATION. The
        // read-only metadata map is cast to the mutable type the Bugsnag API takes.
        Bugsnag.leaveBreadcrumb(message, metadata as MutableMap<String, Any>?, BreadcrumbType.valueOf(type.toString().uppercase(Locale.ROOT)))
    }

    override fun reportNonFatalError(throwable: Throwable) {
        Bugsnag.notify(throwable)
    }

    override fun addMetadata(section: String, key: String, metadata: Any) {
        Bugsnag.clearMetadata(section, key)
        Bugsnag.addMetadata(section, key, metadata)
    }

    override fun addMetadata(section: String, metadata: Map<String, Any?>) {
        // Clears each incoming key in the section before the whole map is added.
        metadata.keys.forEach {
            Bugsnag.clearMetadata(section, it)
        }
        Bugsnag.addMetadata(section, metadata as MutableMap<String, Any>)
    }

    override fun sendLogs(throwable: Throwable?, endApplication: Boolean) {
    }
}
