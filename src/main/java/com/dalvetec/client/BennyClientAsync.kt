package com.dalvetec.client

import com.dalvetec.core.ClientOptions
import com.dalvetec.services.async.OrderServiceAsync
import com.dalvetec.services.async.PaymentServiceAsync
import com.dalvetec.services.async.SessionServiceAsync
import java.util.function.Consumer

/**
 * A client for interacting with the Benny API asynchronously.
 *
 * You can also switch to synchronous execution via the [sync] method.
 */
interface BennyClientAsync {

    /**
     * Returns a view of this client that provides methods which synchronously return the response
     * from the API.
     *
     * These methods return the actual model type directly instead of wrapped in a
     * [java.util.concurrent.CompletableFuture].
     */
    fun sync(): BennyClient

    /**
     * Returns a view of this client that provides access to raw HTTP responses for each method.
     *
     * These methods return wrapped in a [java.util.concurrent.CompletableFuture] instance.
     */
    fun withRawResponse(): WithRawResponse

    /**
     * Returns a view of this client with the provided [modifier] applied to the client
     * configuration.
     *
     * This method is useful for reusing a client with different options without going through the
     * builder:
     *
     * ```java
     * client.withOptions(optionsBuilder -> optionsBuilder.baseUrl("https://example.com"))
     *     .orders().create(params);
     * ```
     */
    fun withOptions(modifier: Consumer<ClientOptions.Builder>): BennyClientAsync

    /**
     * Each call returns the same service instance, created on first use and built from this
     * client's options.
     */
    fun orders(): OrderServiceAsync

    fun payment(): PaymentServiceAsync

    /**
     * Closing this client also closes the options used by every service it has handed out.
     */
    fun sessions(): SessionServiceAsync

    /** Closes these client options, relinquishing any underlying resources. */
    fun close()

    /**
    * A view of [BennyClientAsync] that provides access to raw HTTP responses for each method.
    *
    * For methods that return a rich type like a model class, a
    * [java.util.concurrent.CompletableFuture] of [HttpResponseFor<T>] type will return the model
    * class instance, in contrast to the non-raw response methods which only directly returns the
    * non-raw method class.
    *
    * For methods that that wrap their response in [java.util.concurrent.CompletableFuture], this
    * is a no-op.
    */
    interface WithRawResponse {

    /**
    * Returns a view of this client with the provided [modifier] applied to the client
    * configuration.
    *
    * This method is useful for reusing a client with different options without going through the
    * builder:
    *
    * ```java
    * client.withRawResponse()
    *     .withOptions(optionsBuilder -> optionsBuilder.baseUrl("https://example.com"))
     * ```
     */
    fun withOptions(modifier: Consumer<ClientOptions.Builder>): WithRawResponse

    // These methods return the HTTP response wrapped in a CompletableFuture.
    fun orders(): OrderServiceAsync.WithRawResponse

    fun payment(): PaymentServiceAsync.WithRawResponse

    fun sessions(): SessionServiceAsync.WithRawResponse
}
}
