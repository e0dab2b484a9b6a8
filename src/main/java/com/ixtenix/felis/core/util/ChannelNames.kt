/*
 * Declares two string constants that only code in this file can see.
 */
package com.ixtenix.felis.core.util

private const val TENCENT = "tencent"

private const val JINKE_PACKAGE = "com.jinke"
