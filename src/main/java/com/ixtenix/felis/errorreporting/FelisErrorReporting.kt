/*
 * Gives the app one static entry point for error reporting that forwards every breadcrumb,
 * metadata, non-fatal error and log request to each provider in a list. load builds the dependency
 * component from a Context and takes the provider list from it. Until load has run, the list is
 * null, so every public call is silently dropped rather than failing. load must therefore run
 * before reports are expected to arrive.
 */
package com.ixtenix.felis.errorreporting

import android.content.Context
import com.ixtenix.felis.errorreporting.di.ErrorReportingComponent
import com.ixtenix.felis.errorreporting.di.ErrorReportingDiComponentImpl

object FelisErrorReporting {
    /**
     * Stays null until load assigns it, so each forwarding call uses a safe call and does nothing
     * before then.
     */
    private var reportingProviders: List<FelisErrorReportingProvider>? = null

    private lateinit var component: ErrorReportingComponent

    @JvmStatic
    fun addMetadata(section: String, key: String, metadata: Any) {
        reportingProviders?.forEach {
            it.addMetadata(section, key, metadata)
        }
    }

    @JvmStatic
    fun addMetadata(section: String, metadata: Map<String, Any?>) {
        reportingProviders?.forEach {
            it.addMetadata(section, metadata)
        }
    }

    @JvmStatic
    fun reportBreadcrumb(message: String) {
        reportingProviders?.forEach {
            it.reportBreadcrumb(message)
        }
    }

    @JvmStatic
    fun reportBreadcrumb(tag: String, message: String) {
        // Prefixes the tag in brackets, so tag "Net" and message "timeout" become "[Net] timeout".
        reportBreadcrumb("[$tag] $message")
    }

    @JvmStatic
    fun reportBreadcrumbWithMetadata(message: String, metadata: Map<String, Any?>, type: FelisErrorReportingBreadcrumbType) {
        reportingProviders?.forEach {
            it.reportBreadcrumbWithMetadata(message, metadata, type)
        }
    }

    @JvmStatic
    fun reportNonFatalError(e: Throwable) {
        reportingProviders?.forEach {
            it.reportNonFatalError(e)
        }
    }

    @JvmStatic
    fun sendLogs(throwable: Throwable?, endApplication: Boolean) {
        reportingProviders?.forEach {
            it.sendLogs(throwable, endApplication)
        }
    }

    /**
     * Creates the component from the given Context first, then reads its providers, because the
     * providers come from that component.
     */
    internal fun load(context: Context) {
        component = ErrorReportingDiComponentImpl.builder()
            .create(context)

        reportingProviders = component.providers()
    }
}
