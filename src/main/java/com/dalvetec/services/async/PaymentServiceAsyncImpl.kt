/*
 * Issues the payment-intent, payment-method, refund, reverse and PIN-attempt requests
 * asynchronously. Each public method delegates to the lazily made raw-response view with the same
 * params and options, then applies parse to the returned future so callers receive the model
 * instead of the HTTP response. The raw view builds every request from a method, a path and either
 * params._body() or null, and sends it with sendAsync. Where a response model exists, the raw view
 * tags the result with that model's class through parsed. deleteIntent is the only call with no
 * model, and its raw method returns the plain HttpResponse. withOptions on either layer creates a
 * fresh instance from a builder seeded with the current ClientOptions.
 */
package com.dalvetec.services.async

import com.dalvetec.core.ClientOptions
import com.dalvetec.core.RequestOptions
import com.dalvetec.core.http.HttpResponse
import com.dalvetec.core.http.HttpResponseFor
import com.dalvetec.core.http.parse
import com.dalvetec.core.http.parsed
import com.dalvetec.core.http.sendAsync
import com.dalvetec.models.payment.PaymentCreateIntentParams
import com.dalvetec.models.payment.PaymentCreateIntentResponse
import com.dalvetec.models.payment.PaymentCreateMethodParams
import com.dalvetec.models.payment.PaymentCreateMethodResponse
import com.dalvetec.models.payment.PaymentDeleteIntentParams
import com.dalvetec.models.payment.PaymentGetPinAttemptCountParams
import com.dalvetec.models.payment.PaymentGetPinAttemptCountResponse
import com.dalvetec.models.payment.PaymentRefundParams
import com.dalvetec.models.payment.PaymentRefundResponse
import com.dalvetec.models.payment.PaymentReverseParams
import com.dalvetec.models.payment.PaymentReverseResponse
import com.dalvetec.models.payment.PaymentUpdateIntentParams
import com.dalvetec.models.payment.PaymentUpdateIntentResponse
import java.util.concurrent.CompletableFuture
import java.util.function.Consumer

class PaymentServiceAsyncImpl internal constructor(private val clientOptions: ClientOptions) :
    PaymentServiceAsync {

    /**
     * Created on first access and shared by all seven delegating methods. Instances made by
     * withOptions each get their own view carrying their own options.
     */
    private val withRawResponse: PaymentServiceAsync.WithRawResponse by lazy {
        WithRawResponseImpl(clientOptions)
    }

    override fun withRawResponse(): PaymentServiceAsync.WithRawResponse = withRawResponse

    override fun withOptions(modifier: Consumer<ClientOptions.Builder>): PaymentServiceAsync =
        PaymentServiceAsyncImpl(clientOptions.toBuilder().apply(modifier::accept).build())

    override fun createIntent(
        params: PaymentCreateIntentParams,
        requestOptions: RequestOptions,
    ): CompletableFuture<PaymentCreateIntentResponse> =
        withRawResponse.createIntent(params, requestOptions).parse()

    override fun createMethod(
        params: PaymentCreateMethodParams,
        requestOptions: RequestOptions,
    ): CompletableFuture<PaymentCreateMethodResponse> =
        withRawResponse.createMethod(params, requestOptions).parse()

    /**
     * A DELETE has nothing to parse, so thenAccept closes the response once it arrives and the
     * returned future completes with null. If the request future completes exceptionally,
     * thenAccept's action never runs and the same failure reaches the caller.
     */
    override fun deleteIntent(
        params: PaymentDeleteIntentParams,
        requestOptions: RequestOptions,
    ): CompletableFuture<Void?> =
        withRawResponse.deleteIntent(params, requestOptions).thenAccept { it.close() }

    override fun getPinAttemptCount(
        params: PaymentGetPinAttemptCountParams,
        requestOptions: RequestOptions,
    ): CompletableFuture<PaymentGetPinAttemptCountResponse> =
        withRawResponse.getPinAttemptCount(params, requestOptions).parse()

    override fun refund(
        params: PaymentRefundParams,
        requestOptions: RequestOptions,
    ): CompletableFuture<PaymentRefundResponse> =
        withRawResponse.refund(params, requestOptions).parse()

    override fun reverse(
        params: PaymentReverseParams,
        requestOptions: RequestOptions,
    ): CompletableFuture<PaymentReverseResponse> =
        withRawResponse.reverse(params, requestOptions).parse()

    override fun updateIntent(
        params: PaymentUpdateIntentParams,
        requestOptions: RequestOptions,
    ): CompletableFuture<PaymentUpdateIntentResponse> =
        withRawResponse.updateIntent(params, requestOptions).parse()

    /**
     * Every method here hands back the response before any model is read, so the receiver must
     * consume it. The outer class does that either through parse or by closing it.
     */
    class WithRawResponseImpl internal constructor(private val clientOptions: ClientOptions) :
        PaymentServiceAsync.WithRawResponse {

        override fun withOptions(
            modifier: Consumer<ClientOptions.Builder>
        ): PaymentServiceAsync.WithRawResponse =
            WithRawResponseImpl(clientOptions.toBuilder().apply(modifier::accept).build())

        // POSTs the params body to /payment/intents with no id in the path. Contrast this with
        // deleteIntent, getPinAttemptCount and updateIntent, which all address one intent by id.
        override fun createIntent(
            params: PaymentCreateIntentParams,
            requestOptions: RequestOptions,
        ): CompletableFuture<HttpResponseFor<PaymentCreateIntentResponse>> =
            clientOptions
                .sendAsync("POST", "/payment/intents", params._body(), requestOptions)
                .parsed(PaymentCreateIntentResponse::class.java)

        override fun createMethod(
            params: PaymentCreateMethodParams,
            requestOptions: RequestOptions,
        ): CompletableFuture<HttpResponseFor<PaymentCreateMethodResponse>> =
            clientOptions
                .sendAsync("POST", "/payment/methods", params._body(), requestOptions)
                .parsed(PaymentCreateMethodResponse::class.java)

        // The intent id fills the path and the body is null. The result stays a bare HttpResponse
        // because nothing in it is mapped to a model.
        override fun deleteIntent(
            params: PaymentDeleteIntentParams,
            requestOptions: RequestOptions,
        ): CompletableFuture<HttpResponse> =
            clientOptions.sendAsync(
                "DELETE",
                "/payment/intents/${params.paymentIntentId()}",
                null,
                requestOptions,
            )

        // A GET with a null body. For an intent id of pi_1 the request goes to
        // /payment/intents/pi_1/pin-attempts.
        override fun getPinAttemptCount(
            params: PaymentGetPinAttemptCountParams,
            requestOptions: RequestOptions,
        ): CompletableFuture<HttpResponseFor<PaymentGetPinAttemptCountResponse>> =
            clientOptions
                .sendAsync(
                    "GET",
                    "/payment/intents/${params.paymentIntentId()}/pin-attempts",
                    null,
                    requestOptions,
                )
                .parsed(PaymentGetPinAttemptCountResponse::class.java)

        override fun refund(
            params: PaymentRefundParams,
            requestOptions: RequestOptions,
        ): CompletableFuture<HttpResponseFor<PaymentRefundResponse>> =
            clientOptions
                .sendAsync("POST", "/payment/refund", params._body(), requestOptions)
                .parsed(PaymentRefundResponse::class.java)

        override fun reverse(
            params: PaymentReverseParams,
            requestOptions: RequestOptions,
        ): CompletableFuture<HttpResponseFor<PaymentReverseResponse>> =
            clientOptions
                .sendAsync("POST", "/payment/reverse", params._body(), requestOptions)
                .parsed(PaymentReverseResponse::class.java)

        // PUT carries the intent id in the path and also sends params._body(). The answer is read
        // as PaymentUpdateIntentResponse, whose paymentIntentId() and amount() throw
        // BennyInvalidDataException when the field is absent.
        override fun updateIntent(
            params: PaymentUpdateIntentParams,
            requestOptions: RequestOptions,
        ): CompletableFuture<HttpResponseFor<PaymentUpdateIntentResponse>> =
            clientOptions
                .sendAsync(
                    "PUT",
                    "/payment/intents/${params.paymentIntentId()}",
                    params._body(),
                    requestOptions,
                )
                .parsed(PaymentUpdateIntentResponse::class.java)
    }
}
