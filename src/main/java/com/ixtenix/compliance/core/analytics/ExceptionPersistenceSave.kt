/*
 * The save-side twin of the retrieve event: its tag is "pers-save-" plus the mode tag, for example
 * "pers-save-file-access", with the same message and stack trace data.
 */
package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.core.data.internal.persistence.JsonParser

class ExceptionPersistenceSave(
    persistenceMode: PersistenceMode,
    throwable: Throwable,
    jsonParser: JsonParser
) : InvalidStateEvent(
    eventTag = "pers-save-${persistenceMode.tag}",
    shortDescription = throwable.message,
    data = StackTraceObj(throwable.stackTraceToString()).toJson(jsonParser),
)
