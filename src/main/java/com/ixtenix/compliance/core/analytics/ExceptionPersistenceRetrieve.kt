/*
 * Event for a failed persistence read: param1 is, for example, "pers-retrieve-json-parse"; param2
 * is the throwable's message; jsonData is its stack trace as JSON, or null.
 */
package com.ixtenix.compliance.core.analytics

import com.ixtenix.compliance.core.data.internal.persistence.JsonParser

class ExceptionPersistenceRetrieve(
    persistenceMode: PersistenceMode,
    throwable: Throwable,
    jsonParser: JsonParser
) : InvalidStateEvent(
    eventTag = "pers-retrieve-${persistenceMode.tag}",
    shortDescription = throwable.message,
    data = StackTraceObj(throwable.stackTraceToString()).toJson(jsonParser)
)
