package com.dalvetec.core

import java.net.http.HttpClient
import java.util.TreeMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The base URL and headers every request is sent with, and the HTTP client that sends it, shared by
 * every copy made with [toBuilder].
 */
class ClientOptions
private constructor(
    @get:JvmSynthetic internal val baseUrl: String,
    private val headers: Headers,
    private val httpClient: HttpClient,
    private val executor: ExecutorService,
) {

    fun headers(): Headers = headers

    /** @throws IllegalStateException once these options, or a copy of them, are closed. */
    @JvmSynthetic
    internal fun httpClient(): HttpClient =
        httpClient.also { check(!executor.isShutdown) { "The client is closed" } }

    fun toBuilder() = Builder().from(this)

    /** Releases the HTTP client for these options and every copy of them. */
    fun close() = executor.shutdown()

    companion object {
        /** The base URL is required. */
        @JvmStatic fun builder() = Builder()
    }

    class Builder internal constructor() {
        private var baseUrl: String? = null
        private val headers = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
        private var httpClient: HttpClient? = null
        private var executor: ExecutorService? = null

        @JvmSynthetic
        internal fun from(clientOptions: ClientOptions) = apply {
            baseUrl = clientOptions.baseUrl
            headers.putAll(clientOptions.headers.map)
            httpClient = clientOptions.httpClient
            executor = clientOptions.executor
        }

        fun baseUrl(baseUrl: String) = apply { this.baseUrl = baseUrl }

        /** Sets a header sent with every request, replacing any value it had. */
        fun putHeader(name: String, value: String) = apply { headers[name] = value }

        fun build(): ClientOptions {
            val executor =
                executor ?: Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
            return ClientOptions(
                checkRequired("baseUrl", baseUrl),
                Headers(TreeMap(headers)),
                httpClient ?: HttpClient.newBuilder().executor(executor).build(),
                executor,
            )
        }
    }
}

/** Header names are case-insensitive. */
class Headers internal constructor(@get:JvmSynthetic internal val map: Map<String, String>) {
    fun names(): Set<String> = map.keys
}
