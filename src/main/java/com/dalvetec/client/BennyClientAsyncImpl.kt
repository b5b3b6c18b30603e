/*
 * Implements the asynchronous client by sharing one ClientOptions among per-resource service
 * objects that are built on first use and then reused. Only those service instances receive the
 * copy carrying a default User-Agent header. The sync view, the raw-response view and withOptions
 * all start from the options exactly as passed in. close releases those shared options.
 */
package com.dalvetec.client

import com.dalvetec.core.ClientOptions
import com.dalvetec.core.Properties
import com.dalvetec.services.async.OrderServiceAsync
import com.dalvetec.services.async.OrderServiceAsyncImpl
import com.dalvetec.services.async.PaymentServiceAsync
import com.dalvetec.services.async.PaymentServiceAsyncImpl
import com.dalvetec.services.async.SessionServiceAsync
import com.dalvetec.services.async.SessionServiceAsyncImpl
import java.util.function.Consumer

class BennyClientAsyncImpl(private val clientOptions: ClientOptions) : BennyClientAsync {

    /**
     * Keeps a User-Agent the caller already set; otherwise copies the options and adds one made
     * from this class's simple name and the package version, for example
     * "BennyClientAsyncImpl/Java " followed by that version.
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
     * Built from the original options rather than clientOptionsWithUserAgent, so the blocking
     * client computes its own header. Both hold the same ClientOptions object, so close on either
     * one closes it for both.
     */
    private val syncClient: BennyClient by lazy { BennyClientImpl(clientOptions) }

    private val withRawResponseClient: BennyClientAsync.WithRawResponse by lazy {
        WithRawResponseImpl(clientOptions)
    }

    /**
     * Each service is constructed once, on first access. Later calls to orders(), payment() or
     * sessions() return that same instance.
     */
    private val ordersService: OrderServiceAsync by lazy {
        OrderServiceAsyncImpl(clientOptionsWithUserAgent)
    }

    private val paymentService: PaymentServiceAsync by lazy {
        PaymentServiceAsyncImpl(clientOptionsWithUserAgent)
    }

    private val sessionsService: SessionServiceAsync by lazy {
        SessionServiceAsyncImpl(clientOptionsWithUserAgent)
    }

    override fun sync(): BennyClient = syncClient

    override fun withRawResponse(): BennyClientAsync.WithRawResponse = withRawResponseClient

    override fun withOptions(modifier: Consumer<ClientOptions.Builder>): BennyClientAsync {
        // Starts from the unmodified options, so the new client runs the User-Agent check again
        // and keeps any header the modifier set. This client and its services are left as they
        // were.
        val clientOptions = clientOptions.toBuilder().apply(modifier::accept).build()
        return BennyClientAsyncImpl(clientOptions)
    }

    override fun orders(): OrderServiceAsync = ordersService

    override fun payment(): PaymentServiceAsync = paymentService

    override fun sessions(): SessionServiceAsync = sessionsService

    override fun close() = clientOptions.close()

    /**
     * Passes its options straight to each raw-response service, with no User-Agent step of its
     * own.
     */
    class WithRawResponseImpl(private val clientOptions: ClientOptions) :
        BennyClientAsync.WithRawResponse {

        private val ordersService: OrderServiceAsync.WithRawResponse by lazy {
            OrderServiceAsyncImpl.WithRawResponseImpl(clientOptions)
        }

        private val paymentService: PaymentServiceAsync.WithRawResponse by lazy {
            PaymentServiceAsyncImpl.WithRawResponseImpl(clientOptions)
        }

        private val sessionsService: SessionServiceAsync.WithRawResponse by lazy {
            SessionServiceAsyncImpl.WithRawResponseImpl(clientOptions)
        }

        override fun withOptions(
            modifier: Consumer<ClientOptions.Builder>
        ): BennyClientAsync.WithRawResponse {
            // Returns a fresh view whose services are built lazily from the new options; the
            // current view keeps its own.
            val clientOptions = clientOptions.toBuilder().apply(modifier::accept).build()
            return WithRawResponseImpl(clientOptions)
        }

        override fun orders(): OrderServiceAsync.WithRawResponse = ordersService

        override fun payment(): PaymentServiceAsync.WithRawResponse = paymentService

        override fun sessions(): SessionServiceAsync.WithRawResponse = sessionsService
    }
}
