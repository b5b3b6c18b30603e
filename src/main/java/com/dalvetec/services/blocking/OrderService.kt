package com.dalvetec.services.blocking

import com.dalvetec.core.ClientOptions
import com.dalvetec.core.RequestOptions
import com.dalvetec.core.http.HttpResponseFor
import com.dalvetec.models.orders.OrderCreateParams
import com.dalvetec.models.orders.OrderCreateResponse
import com.dalvetec.models.orders.OrderCreateSessionParams
import com.dalvetec.models.orders.OrderCreateSessionResponse
import com.google.errorprone.annotations.MustBeClosed
import java.util.function.Consumer

interface OrderService {

    /**
     * Returns a view of this service that provides access to raw HTTP responses for each method.
     */
    fun withRawResponse(): WithRawResponse

    /**
     * Returns a view of this service with the given option modifications applied.
     *
     * The original service is not modified.
     */
    fun withOptions(modifier: Consumer<ClientOptions.Builder>): OrderService

    /** Create an order. */
    fun create(params: OrderCreateParams): OrderCreateResponse =
        create(params, RequestOptions.none())

    /** @see create */
    fun create(
        params: OrderCreateParams,
        requestOptions: RequestOptions = RequestOptions.none(),
    ): OrderCreateResponse

    /** Create the checkout session of an order. */
    fun createSession(params: OrderCreateSessionParams): OrderCreateSessionResponse =
        createSession(params, RequestOptions.none())

    /** @see createSession */
    fun createSession(
        params: OrderCreateSessionParams,
        requestOptions: RequestOptions = RequestOptions.none(),
    ): OrderCreateSessionResponse

    /** A view of [OrderService] that provides access to raw HTTP responses for each method. */
    interface WithRawResponse {

        /**
         * Returns a view of this service with the given option modifications applied.
         *
         * The original service is not modified.
         */
        fun withOptions(modifier: Consumer<ClientOptions.Builder>): WithRawResponse

        /** Returns a raw HTTP response, but is otherwise the same as [OrderService.create]. */
        @MustBeClosed
        fun create(params: OrderCreateParams): HttpResponseFor<OrderCreateResponse> =
            create(params, RequestOptions.none())

        /** @see create */
        @MustBeClosed
        fun create(
            params: OrderCreateParams,
            requestOptions: RequestOptions = RequestOptions.none(),
        ): HttpResponseFor<OrderCreateResponse>

        /**
         * Returns a raw HTTP response, but is otherwise the same as [OrderService.createSession].
         */
        @MustBeClosed
        fun createSession(
            params: OrderCreateSessionParams
        ): HttpResponseFor<OrderCreateSessionResponse> =
            createSession(params, RequestOptions.none())

        /** @see createSession */
        @MustBeClosed
        fun createSession(
            params: OrderCreateSessionParams,
            requestOptions: RequestOptions = RequestOptions.none(),
        ): HttpResponseFor<OrderCreateSessionResponse>
    }
}
