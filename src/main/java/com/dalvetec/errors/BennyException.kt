package com.dalvetec.errors

open class BennyException(message: String? = null, cause: Throwable? = null) :
    RuntimeException(message, cause)

/** The API answered with a value that does not have the expected type, or with none. */
class BennyInvalidDataException(message: String? = null, cause: Throwable? = null) :
    BennyException(message, cause)

/** The API answered with a status that is not 2xx. */
class BennyServiceException(private val statusCode: Int, private val body: String) :
    BennyException("$statusCode: $body") {

    fun statusCode(): Int = statusCode

    fun body(): String = body
}
