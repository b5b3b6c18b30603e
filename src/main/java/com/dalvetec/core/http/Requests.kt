package com.dalvetec.core.http

import com.dalvetec.core.ClientOptions
import com.dalvetec.core.RequestOptions
import com.dalvetec.core.jsonMapper
import com.dalvetec.errors.BennyServiceException
import java.io.InputStream
import java.net.URI
import java.net.http.HttpRequest
import java.net.http.HttpRequest.BodyPublishers
import java.net.http.HttpResponse.BodyHandlers
import java.util.concurrent.CompletableFuture

/**
 * Sends a request to [path] under the options' base URL, with their headers and [body] written as
 * JSON, and waits for the answer.
 *
 * @throws BennyServiceException when the answer is not 2xx.
 */
internal fun ClientOptions.send(
    method: String,
    path: String,
    body: Any?,
    requestOptions: RequestOptions,
): HttpResponse =
    checked(
        httpClient().send(request(method, path, body, requestOptions), BodyHandlers.ofInputStream())
    )

/** Like [send], but the answer, or [BennyServiceException], comes in the future. */
internal fun ClientOptions.sendAsync(
    method: String,
    path: String,
    body: Any?,
    requestOptions: RequestOptions,
): CompletableFuture<HttpResponse> =
    httpClient()
        .sendAsync(request(method, path, body, requestOptions), BodyHandlers.ofInputStream())
        .thenApply(::checked)

/** Reads the body as [type] on the first [HttpResponseFor.parse]. */
internal fun <T> HttpResponse.parsed(type: Class<T>): HttpResponseFor<T> =
    object : HttpResponseFor<T>, HttpResponse by this {
        private val parsed by lazy { body().use { jsonMapper.readValue(it, type) } }

        override fun parse(): T = parsed
    }

private fun ClientOptions.request(
    method: String,
    path: String,
    body: Any?,
    requestOptions: RequestOptions,
) =
    HttpRequest.newBuilder(URI.create(baseUrl.trimEnd('/') + path))
        .method(
            method,
            body?.let { BodyPublishers.ofByteArray(jsonMapper.writeValueAsBytes(it)) }
                ?: BodyPublishers.noBody(),
        )
        .apply {
            this@request.headers().map.forEach(::header)
            if (body != null) header("Content-Type", "application/json")
            requestOptions.timeout?.let(::timeout)
        }
        .build()

private fun checked(response: java.net.http.HttpResponse<InputStream>): HttpResponse {
    if (response.statusCode() !in 200..299) {
        throw BennyServiceException(
            response.statusCode(),
            response.body().use { String(it.readAllBytes()) },
        )
    }
    return object : HttpResponse {
        override fun statusCode() = response.statusCode()

        override fun headers() = response.headers()

        override fun body() = response.body()

        override fun close() = response.body().close()
    }
}

/** Reads the answer that comes as [type], like [HttpResponse.parsed]. */
internal fun <T> CompletableFuture<HttpResponse>.parsed(
    type: Class<T>
): CompletableFuture<HttpResponseFor<T>> = thenApply { it.parsed(type) }

/** Parses the answer that comes, and closes it. */
internal fun <T> CompletableFuture<HttpResponseFor<T>>.parse(): CompletableFuture<T> = thenApply {
    it.use { response -> response.parse() }
}
