/*
 * Exception carrying the server's HTTP status code alongside its message.
 */
package com.ixtenix.compliance.api.service.networking

class HttpException(val statusCode: Int, message: String) : Exception(message)
