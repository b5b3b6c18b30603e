/*
 * Sends the order requests synchronously. Each public method gets an HttpResponseFor from the
 * lazily made raw-response view and parses it inside use, so the response is closed after parse
 * returns or throws. The raw view builds each call with send from a method, a path and a body or
 * null, and tags it with the model class through parsed. Callers of the raw view receive the open
 * response and must close it themselves, as MustBeClosed on the interface marks.
 */
package com.dalvetec.services.blocking

import com.dalvetec.core.ClientOptions
import com.dalvetec.core.RequestOptions
import com.dalvetec.core.http.HttpResponseFor
import com.dalvetec.core.http.parsed
import com.dalvetec.core.http.send
import com.dalvetec.models.orders.OrderCreateParams
import com.dalvetec.models.orders.OrderCreateResponse
import com.dalvetec.models.orders.OrderCreateSessionParams
import com.dalvetec.models.orders.OrderCreateSessionResponse
import java.util.function.Consumer

class OrderServiceImpl internal constructor(private val clientOptions: ClientOptions) :
    OrderService {

    /**
     * Made on first access and reused by create and createSession. A service returned by
     * withOptions gets its own view with the modified options.
     */
    private val withRawResponse: OrderService.WithRawResponse by lazy {
        WithRawResponseImpl(clientOptions)
    }

    override fun withRawResponse(): OrderService.WithRawResponse = withRawResponse

    override fun withOptions(modifier: Consumer<ClientOptions.Builder>): OrderService =
        OrderServiceImpl(clientOptions.toBuilder().apply(modifier::accept).build())

    /**
     * use guarantees close even when parsing fails, so the caller only ever holds the model and
     * never the stream behind it.
     */
    override fun create(
        params: OrderCreateParams,
        requestOptions: RequestOptions,
    ): OrderCreateResponse = withRawResponse.create(params, requestOptions).use { it.parse() }

    override fun createSession(
        params: OrderCreateSessionParams,
        requestOptions: RequestOptions,
    ): OrderCreateSessionResponse =
        withRawResponse.createSession(params, requestOptions).use { it.parse() }

    class WithRawResponseImpl internal constructor(private val clientOptions: ClientOptions) :
        OrderService.WithRawResponse {

        override fun withOptions(
            modifier: Consumer<ClientOptions.Builder>
        ): OrderService.WithRawResponse =
            WithRawResponseImpl(clientOptions.toBuilder().apply(modifier::accept).build())

        override fun create(
            params: OrderCreateParams,
            requestOptions: RequestOptions,
        ): HttpResponseFor<OrderCreateResponse> =
            clientOptions
                .send("POST", "/orders", params._body(), requestOptions)
                .parsed(OrderCreateResponse::class.java)

        /**
         * The order id goes into the path and the body is null, so an orderId of ab1 becomes POST
         * /orders/ab1/session.
         */
        override fun createSession(
            params: OrderCreateSessionParams,
            requestOptions: RequestOptions,
        ): HttpResponseFor<OrderCreateSessionResponse> =
            clientOptions
                .send("POST", "/orders/${params.orderId()}/session", null, requestOptions)
                .parsed(OrderCreateSessionResponse::class.java)
    }
}
