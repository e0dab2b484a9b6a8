/*
 * Suffix added to the "pers-save-" and "pers-retrieve-" event tags.
 */
package com.ixtenix.compliance.core.analytics

enum class PersistenceMode(val tag: String) {
    FILE_ACCESS("file-access"),
    JSON_PARSE("json-parse")
}
