/*
 * Twenty-second limit that bounds common query parameter generation.
 */
package com.ixtenix.felis.core.networking.interceptor

object RequestTimeouts {
	const val TIMEOUT_MILLIS = 20_000L
}
