package com.ixtenix.compliance.core.data.internal.sharedpreferences

/**
 * Target storage for a group; its name is written under the group key after migration.
 */
internal enum class GroupVisibility {
    PUBLIC,
    PRIVATE
}
