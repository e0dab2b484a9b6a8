package com.ixtenix.felis.errorreporting.bugsnag

/**
 * 63 is also the chunk width used to split the uid.
 */
internal object BugsnagLimits {
    /**
     * Maximum length of the uid metadata value before it is split into chunks.
     */
    const val CHUNK_SIZE = 63
}
