package com.dalvetec.core.http

import java.io.InputStream
import java.net.http.HttpHeaders

/** An answer of the API, whose body is read from the connection until it is closed. */
interface HttpResponse : AutoCloseable {

    fun statusCode(): Int

    fun headers(): HttpHeaders

    fun body(): InputStream

    override fun close()
}

/** An [HttpResponse] whose body [parse] reads as the model. */
interface HttpResponseFor<T> : HttpResponse {

    fun parse(): T
}
