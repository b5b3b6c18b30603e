/*
 * Implements the blocking client by handing one ClientOptions to order, payment and session
 * services that are each created lazily and then cached. Those services get a copy with a default
 * User-Agent header added when none is present. The async view, the raw-response view and
 * withOptions receive the original options instead. close shuts down the shared options.
 */
package com.dalvetec.client

import com.dalvetec.core.ClientOptions
import com.dalvetec.core.Properties
import com.dalvetec.services.blocking.OrderService
import com.dalvetec.services.blocking.OrderServiceImpl
import com.dalvetec.services.blocking.PaymentService
import com.dalvetec.services.blocking.PaymentServiceImpl
import com.dalvetec.services.blocking.SessionService
import com.dalvetec.services.blocking.SessionServiceImpl
import java.util.function.Consumer

class BennyClientImpl(private val clientOptions: ClientOptions) : BennyClient {

    /**
     * Uses the caller's User-Agent when one exists. Otherwise it adds "BennyClientImpl/Java "
     * followed by the package version, taken from this instance's class name.
     */
    private val clientOptionsWithUserAgent =
        if (clientOptions.headers().names().contains("User-Agent")) {
            clientOptions
        } else {
            clientOptions
                .toBuilder()
                .putHeader(
                    "User-Agent",
                    "${javaClass.simpleName}/Java ${Properties.getPackageVersion()}",
                )
                .build()
        }

    /**
     * Receives the same ClientOptions object, not a copy, so closing this client also affects the
     * async view, and the reverse.
     */
    private val asyncClient: BennyClientAsync by lazy { BennyClientAsyncImpl(clientOptions) }

    private val withRawResponseClient: BennyClient.WithRawResponse by lazy {
        WithRawResponseImpl(clientOptions)
    }

    /**
     * Constructed on the first orders() call and returned unchanged afterwards; payment and
     * sessions below behave the same way.
     */
    private val ordersService: OrderService by lazy { OrderServiceImpl(clientOptionsWithUserAgent) }

    private val paymentService: PaymentService by lazy {
        PaymentServiceImpl(clientOptionsWithUserAgent)
    }

    private val sessionsService: SessionService by lazy {
        SessionServiceImpl(clientOptionsWithUserAgent)
    }

    override fun async(): BennyClientAsync = asyncClient

    override fun withRawResponse(): BennyClient.WithRawResponse = withRawResponseClient

    override fun withOptions(modifier: Consumer<ClientOptions.Builder>): BennyClient {
        // Copies the original options through their builder, applies the modifier, and returns a
        // new client that computes its User-Agent from that result.
        val clientOptions = clientOptions.toBuilder().apply(modifier::accept).build()
        return BennyClientImpl(clientOptions)
    }

    override fun orders(): OrderService = ordersService

    override fun payment(): PaymentService = paymentService

    override fun sessions(): SessionService = sessionsService

    /**
     * Closes the options shared with the lazily created services and views. Nothing here rebuilds
     * them, so later calls still use the closed options.
     */
    override fun close() = clientOptions.close()

    /**
     * Builds raw-response services directly from the options it is given, without adding a
     * User-Agent.
     */
    class WithRawResponseImpl(private val clientOptions: ClientOptions) :
        BennyClient.WithRawResponse {

        private val ordersService: OrderService.WithRawResponse by lazy {
            OrderServiceImpl.WithRawResponseImpl(clientOptions)
        }

        private val paymentService: PaymentService.WithRawResponse by lazy {
            PaymentServiceImpl.WithRawResponseImpl(clientOptions)
        }

        private val sessionsService: SessionService.WithRawResponse by lazy {
            SessionServiceImpl.WithRawResponseImpl(clientOptions)
        }

        override fun withOptions(
            modifier: Consumer<ClientOptions.Builder>
        ): BennyClient.WithRawResponse {
            // Returns a separate view with its own cache of raw-response services; this view is
            // not changed.
            val clientOptions = clientOptions.toBuilder().apply(modifier::accept).build()
            return WithRawResponseImpl(clientOptions)
        }

        override fun orders(): OrderService.WithRawResponse = ordersService

        override fun payment(): PaymentService.WithRawResponse = paymentService

        override fun sessions(): SessionService.WithRawResponse = sessionsService
    }
}
