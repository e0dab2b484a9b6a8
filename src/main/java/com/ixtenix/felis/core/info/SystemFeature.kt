/*
 * Enumerates system features; Gyroscope is the only constant.
 */
package com.ixtenix.felis.core.info

enum class SystemFeature {
    Gyroscope
}
