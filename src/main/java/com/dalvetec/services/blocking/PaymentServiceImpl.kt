/*
 * Sends the payment requests synchronously. Each public method obtains an HttpResponseFor from the
 * lazily made raw-response view and parses it inside use, which closes the response whether parse
 * returns or throws. The raw view builds each request with send from a method, a path and either
 * params._body() or null. Where a response model exists, it tags the result with that model class
 * through parsed. deleteIntent has no model, so its raw method returns a plain HttpResponse and
 * the outer method simply closes it. withOptions on either layer returns a new instance from a
 * builder seeded with the current ClientOptions.
 */
package com.dalvetec.services.blocking

import com.dalvetec.core.ClientOptions
import com.dalvetec.core.RequestOptions
import com.dalvetec.core.http.HttpResponse
import com.dalvetec.core.http.HttpResponseFor
import com.dalvetec.core.http.parsed
import com.dalvetec.core.http.send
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
import java.util.function.Consumer

class PaymentServiceImpl internal constructor(private val clientOptions: ClientOptions) :
    PaymentService {

    /**
     * Built on first access and shared by every delegating method below. An instance made by
     * withOptions builds its own view from its own options.
     */
    private val withRawResponse: PaymentService.WithRawResponse by lazy {
        WithRawResponseImpl(clientOptions)
    }

    override fun withRawResponse(): PaymentService.WithRawResponse = withRawResponse

    override fun withOptions(modifier: Consumer<ClientOptions.Builder>): PaymentService =
        PaymentServiceImpl(clientOptions.toBuilder().apply(modifier::accept).build())

    /**
     * use closes the response after parse finishes or throws, so the returned value is the model
     * alone. createMethod, getPinAttemptCount, refund, reverse and updateIntent follow the same
     * shape.
     */
    override fun createIntent(
        params: PaymentCreateIntentParams,
        requestOptions: RequestOptions,
    ): PaymentCreateIntentResponse =
        withRawResponse.createIntent(params, requestOptions).use { it.parse() }

    override fun createMethod(
        params: PaymentCreateMethodParams,
        requestOptions: RequestOptions,
    ): PaymentCreateMethodResponse =
        withRawResponse.createMethod(params, requestOptions).use { it.parse() }

    /**
     * No model is read from a DELETE, so the raw response is closed as soon as send returns and
     * the method yields Unit.
     */
    override fun deleteIntent(params: PaymentDeleteIntentParams, requestOptions: RequestOptions) =
        withRawResponse.deleteIntent(params, requestOptions).close()

    override fun getPinAttemptCount(
        params: PaymentGetPinAttemptCountParams,
        requestOptions: RequestOptions,
    ): PaymentGetPinAttemptCountResponse =
        withRawResponse.getPinAttemptCount(params, requestOptions).use { it.parse() }

    override fun refund(
        params: PaymentRefundParams,
        requestOptions: RequestOptions,
    ): PaymentRefundResponse = withRawResponse.refund(params, requestOptions).use { it.parse() }

    override fun reverse(
        params: PaymentReverseParams,
        requestOptions: RequestOptions,
    ): PaymentReverseResponse = withRawResponse.reverse(params, requestOptions).use { it.parse() }

    override fun updateIntent(
        params: PaymentUpdateIntentParams,
        requestOptions: RequestOptions,
    ): PaymentUpdateIntentResponse =
        withRawResponse.updateIntent(params, requestOptions).use { it.parse() }

    /**
     * Each method here returns the response still open, for the outer class or a direct caller to
     * consume and close.
     */
    class WithRawResponseImpl internal constructor(private val clientOptions: ClientOptions) :
        PaymentService.WithRawResponse {

        override fun withOptions(
            modifier: Consumer<ClientOptions.Builder>
        ): PaymentService.WithRawResponse =
            WithRawResponseImpl(clientOptions.toBuilder().apply(modifier::accept).build())

        override fun createIntent(
            params: PaymentCreateIntentParams,
            requestOptions: RequestOptions,
        ): HttpResponseFor<PaymentCreateIntentResponse> =
            clientOptions
                .send("POST", "/payment/intents", params._body(), requestOptions)
                .parsed(PaymentCreateIntentResponse::class.java)

        override fun createMethod(
            params: PaymentCreateMethodParams,
            requestOptions: RequestOptions,
        ): HttpResponseFor<PaymentCreateMethodResponse> =
            clientOptions
                .send("POST", "/payment/methods", params._body(), requestOptions)
                .parsed(PaymentCreateMethodResponse::class.java)

        /**
         * DELETE with the intent id in the path and a null body. For an id of pi_1 the request
         * goes to /payment/intents/pi_1.
         */
        override fun deleteIntent(
            params: PaymentDeleteIntentParams,
            requestOptions: RequestOptions,
        ): HttpResponse =
            clientOptions.send(
                "DELETE",
                "/payment/intents/${params.paymentIntentId()}",
                null,
                requestOptions,
            )

        /**
         * GET with a null body. An intent id of pi_1 yields /payment/intents/pi_1/pin-attempts.
         */
        override fun getPinAttemptCount(
            params: PaymentGetPinAttemptCountParams,
            requestOptions: RequestOptions,
        ): HttpResponseFor<PaymentGetPinAttemptCountResponse> =
            clientOptions
                .send(
                    "GET",
                    "/payment/intents/${params.paymentIntentId()}/pin-attempts",
                    null,
                    requestOptions,
                )
                .parsed(PaymentGetPinAttemptCountResponse::class.java)

        override fun refund(
            params: PaymentRefundParams,
            requestOptions: RequestOptions,
        ): HttpResponseFor<PaymentRefundResponse> =
            clientOptions
                .send("POST", "/payment/refund", params._body(), requestOptions)
                .parsed(PaymentRefundResponse::class.java)

        override fun reverse(
            params: PaymentReverseParams,
            requestOptions: RequestOptions,
        ): HttpResponseFor<PaymentReverseResponse> =
            clientOptions
                .send("POST", "/payment/reverse", params._body(), requestOptions)
                .parsed(PaymentReverseResponse::class.java)

        /**
         * PUT sends params._body() while the intent id also sits in the path. The answer is read
         * as PaymentUpdateIntentResponse, whose paymentIntentId() and amount() throw
         * BennyInvalidDataException when the field is missing.
         */
        override fun updateIntent(
            params: PaymentUpdateIntentParams,
            requestOptions: RequestOptions,
        ): HttpResponseFor<PaymentUpdateIntentResponse> =
            clientOptions
                .send(
                    "PUT",
                    "/payment/intents/${params.paymentIntentId()}",
                    params._body(),
                    requestOptions,
                )
                .parsed(PaymentUpdateIntentResponse::class.java)
    }
}
