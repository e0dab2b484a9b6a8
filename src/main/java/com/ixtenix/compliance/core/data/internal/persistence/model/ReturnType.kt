/*
 * Defines three result values, success, failed and break_, each named in lowercase.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

enum class ReturnType {
    success,
    failed,
    break_
}
