/*
 * An exception carrying the HTTP status code alongside its message.
 */
package com.ixtenix.inventory.api.o7.networking

class HttpException(val statusCode: Int, message: String) : Exception(message)
