package com.dalvetec.services.async

import com.dalvetec.core.ClientOptions
import com.dalvetec.core.RequestOptions
import com.dalvetec.core.http.HttpResponseFor
import com.dalvetec.models.orders.OrderCreateParams
import com.dalvetec.models.orders.OrderCreateResponse
import com.dalvetec.models.orders.OrderCreateSessionParams
import com.dalvetec.models.orders.OrderCreateSessionResponse
import java.util.concurrent.CompletableFuture
import java.util.function.Consumer

/** Orders and their checkout sessions. */
interface OrderServiceAsync {

    /**
     * Returns a view of this service that provides access to raw HTTP responses for each method.
     */
    fun withRawResponse(): WithRawResponse

    /**
     * Returns a view of this service with the given option modifications applied.
     *
     * The original service is not modified.
     */
    fun withOptions(modifier: Consumer<ClientOptions.Builder>): OrderServiceAsync

    /** This action is used for creating an order */
    fun create(params: OrderCreateParams): CompletableFuture<OrderCreateResponse> =
        create(params, RequestOptions.none())

    /** @see create */
    fun create(
        params: OrderCreateParams,
        requestOptions: RequestOptions = RequestOptions.none(),
    ): CompletableFuture<OrderCreateResponse>

    /** This action is used for creating the checkout session of an order */
    fun createSession(
        params: OrderCreateSessionParams
    ): CompletableFuture<OrderCreateSessionResponse> = createSession(params, RequestOptions.none())

    /** @see createSession */
    fun createSession(
        params: OrderCreateSessionParams,
        requestOptions: RequestOptions = RequestOptions.none(),
    ): CompletableFuture<OrderCreateSessionResponse>

    /** A view of [OrderServiceAsync] that provides access to raw HTTP responses for each method. */
    interface WithRawResponse {

        /**
         * Returns a view of this service with the given option modifications applied.
         *
         * The original service is not modified.
         */
        fun withOptions(
            modifier: Consumer<ClientOptions.Builder>
        ): OrderServiceAsync.WithRawResponse

        /** Returns a raw HTTP response, but is otherwise the same as [OrderServiceAsync.create]. */
        fun create(
            params: OrderCreateParams
        ): CompletableFuture<HttpResponseFor<OrderCreateResponse>> =
            create(params, RequestOptions.none())

        /** @see create */
        fun create(
            params: OrderCreateParams,
            requestOptions: RequestOptions = RequestOptions.none(),
        ): CompletableFuture<HttpResponseFor<OrderCreateResponse>>

        /**
         * Returns a raw HTTP response, but is otherwise the same as
         * [OrderServiceAsync.createSession].
         */
        fun createSession(
            params: OrderCreateSessionParams
        ): CompletableFuture<HttpResponseFor<OrderCreateSessionResponse>> =
            createSession(params, RequestOptions.none())

        /** @see createSession */
        fun createSession(
            params: OrderCreateSessionParams,
            requestOptions: RequestOptions = RequestOptions.none(),
        ): CompletableFuture<HttpResponseFor<OrderCreateSessionResponse>>
    }
}
