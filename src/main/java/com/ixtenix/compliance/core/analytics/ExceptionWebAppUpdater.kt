/*
 * Invalid-state event tagged "web-app-updater", carrying caller text and no JSON data.
 */
package com.ixtenix.compliance.core.analytics

class ExceptionWebAppUpdater(description: String) : InvalidStateEvent(
    eventTag = "web-app-updater",
    shortDescription = description
)
