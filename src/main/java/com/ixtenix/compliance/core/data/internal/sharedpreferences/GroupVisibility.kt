/*
 * PUBLIC selects the default preferences, and PRIVATE selects the private file.
 */
package com.ixtenix.compliance.core.data.internal.sharedpreferences

enum class GroupVisibility {
    PUBLIC,
    PRIVATE
}
