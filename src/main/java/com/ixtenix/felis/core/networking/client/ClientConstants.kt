/*
 * Holds a single private string constant, visible only inside this object.
 */
package com.ixtenix.felis.core.networking.client

object ClientConstants {
    private const val key = "mA"
}
