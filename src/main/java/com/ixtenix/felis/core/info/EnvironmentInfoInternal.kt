/*
 * Extends EnvironmentInfo with the startup timestamp and a setter for the platform-string suffix.
 */
package com.ixtenix.felis.core.info

interface EnvironmentInfoInternal : EnvironmentInfo {
    fun getStartupTime(): Long
    fun setPlatformSuffix(suffix: String?)
}
