package com.dalvetec.client

import com.dalvetec.core.ClientOptions
import com.dalvetec.services.blocking.OrderService
import com.dalvetec.services.blocking.PaymentService
import com.dalvetec.services.blocking.SessionService
import java.util.function.Consumer

/**
 * A client for interacting with the Benny API synchronously.
 *
 * You can also switch to asynchronous execution via the [async] method.
 */
interface BennyClient {

    /**
     * Returns a view of this client that provides methods which asynchronously return the response
     * from the API.
     *
     * These methods return [java.util.concurrent.CompletableFuture] instead of the actual model
     * type directly.
     */
    fun async(): BennyClientAsync

    /**
     * Returns a view of this client that provides access to raw HTTP responses for each method.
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
    fun withOptions(modifier: Consumer<ClientOptions.Builder>): BennyClient

    /**
     * Each call returns the same service instance, created on first use.
     */
    fun orders(): OrderService

    fun payment(): PaymentService

    /**
     * Services from one client share its options, so closing the client affects all of them.
     */
    fun sessions(): SessionService

    /** Closes these client options, relinquishing any underlying resources. */
    fun close()

    /**
    * A view of [BennyClient] that provides access to raw HTTP responses for each method.
    *
    * For methods that return a rich type like a model class, an [HttpResponseFor<T>] type will
    * return the model class instance, in contrast to the non-raw response methods which only
    * return the model class instance itself.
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

    // Same resources as the plain service, but calls return the HTTP response as well as the
    // parsed model.
    fun orders(): OrderService.WithRawResponse

    fun payment(): PaymentService.WithRawResponse

    fun sessions(): SessionService.WithRawResponse
}
}
