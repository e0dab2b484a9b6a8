/*
 * Holds four screen integers as an immutable value with generated equality and copy.
 */
package com.ixtenix.felis.core.info

data class ScreenProperties(val width: Int, val height: Int, val size: Int, val dpi: Int)
