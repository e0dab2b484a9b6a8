/*
 * Provides an input stream that holds no bytes, so every read reports end of stream.
 */
package com.ixtenix.felis.core.util

import java.io.InputStream

class EmptyInputStream : InputStream() {

    override fun read(): Int = -1 // EOF

}
