/*
 * Sends the order requests asynchronously. Each public method passes its params and request
 * options to the raw-response view. That view issues the HTTP call through the imported sendAsync
 * helper and tags the future with the response model class through parsed. The outer method then
 * applies parse to that future, so callers get the model alone. Both layers carry the same
 * ClientOptions, and withOptions on either one builds a new instance from a builder seeded with
 * the current options.
 */
package com.dalvetec.services.async

import com.dalvetec.core.ClientOptions
import com.dalvetec.core.RequestOptions
import com.dalvetec.core.http.HttpResponseFor
import com.dalvetec.core.http.parse
import com.dalvetec.core.http.parsed
import com.dalvetec.core.http.sendAsync
import com.dalvetec.models.orders.OrderCreateParams
import com.dalvetec.models.orders.OrderCreateResponse
import com.dalvetec.models.orders.OrderCreateSessionParams
import com.dalvetec.models.orders.OrderCreateSessionResponse
import java.util.concurrent.CompletableFuture
import java.util.function.Consumer

class OrderServiceAsyncImpl internal constructor(private val clientOptions: ClientOptions) :
    OrderServiceAsync {

    /**
     * Built on first use and then reused, so every parsed call on this instance goes through one
     * raw-response view that holds the same options.
     */
    private val withRawResponse: OrderServiceAsync.WithRawResponse by lazy {
        WithRawResponseImpl(clientOptions)
    }

    override fun withRawResponse(): OrderServiceAsync.WithRawResponse = withRawResponse

    /**
     * The new service gets its own lazily made raw view, which is built from the modified options
     * rather than from this instance's options.
     */
    override fun withOptions(modifier: Consumer<ClientOptions.Builder>): OrderServiceAsync =
        OrderServiceAsyncImpl(clientOptions.toBuilder().apply(modifier::accept).build())

    override fun create(
        params: OrderCreateParams,
        requestOptions: RequestOptions,
    ): CompletableFuture<OrderCreateResponse> =
        withRawResponse.create(params, requestOptions).parse()

    override fun createSession(
        params: OrderCreateSessionParams,
        requestOptions: RequestOptions,
    ): CompletableFuture<OrderCreateSessionResponse> =
        withRawResponse.createSession(params, requestOptions).parse()

    class WithRawResponseImpl internal constructor(private val clientOptions: ClientOptions) :
        OrderServiceAsync.WithRawResponse {

        override fun withOptions(
            modifier: Consumer<ClientOptions.Builder>
        ): OrderServiceAsync.WithRawResponse =
            WithRawResponseImpl(clientOptions.toBuilder().apply(modifier::accept).build())

        override fun create(
            params: OrderCreateParams,
            requestOptions: RequestOptions,
        ): CompletableFuture<HttpResponseFor<OrderCreateResponse>> =
            clientOptions
                .sendAsync("POST", "/orders", params._body(), requestOptions)
                .parsed(OrderCreateResponse::class.java)

        // The order id is placed in the path and no body is sent, so an id of ab1 yields POST
        // /orders/ab1/session.
        override fun createSession(
            params: OrderCreateSessionParams,
            requestOptions: RequestOptions,
        ): CompletableFuture<HttpResponseFor<OrderCreateSessionResponse>> =
            clientOptions
                .sendAsync("POST", "/orders/${params.orderId()}/session", null, requestOptions)
                .parsed(OrderCreateSessionResponse::class.java)
    }
}
