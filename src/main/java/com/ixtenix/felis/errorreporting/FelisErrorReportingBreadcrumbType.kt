/*
 * Breadcrumb categories that callers pass when leaving a breadcrumb.
 */
package com.ixtenix.felis.errorreporting

/**
 * The Bugsnag provider upper-cases each name to look up its own breadcrumb type, so Error becomes
 * ERROR.
 */
enum class FelisErrorReportingBreadcrumbType {
    Error,
    Log,
    Manual,
    Navigation,
    Process,
    Request,
    State,
    User
}
