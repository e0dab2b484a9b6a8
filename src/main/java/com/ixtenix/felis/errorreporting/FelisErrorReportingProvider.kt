/*
 * Defines the contract that each reporting backend implements. The facade forwards its public
 * calls through these methods, and Loadable supplies the startup step.
 */
package com.ixtenix.felis.errorreporting

import com.ixtenix.felis.base.loader.Loadable

interface FelisErrorReportingProvider : Loadable {
    fun reportBreadcrumb(message: String)
    fun reportBreadcrumbWithMetadata(message: String, metadata: Map<String, Any?>, type: FelisErrorReportingBreadcrumbType)
    fun reportNonFatalError(throwable: Throwable)
    fun addMetadata(section: String, key: String, metadata: Any)
    fun addMetadata(section: String, metadata: Map<String, Any?>)
    fun sendLogs(throwable: Throwable?, endApplication: Boolean)
}
