package com.dalvetec.services.async

import com.dalvetec.core.ClientOptions
import com.dalvetec.core.RequestOptions
import com.dalvetec.core.http.HttpResponse
import com.dalvetec.core.http.HttpResponseFor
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

/**
 * Payment operations: payment intents and methods, PIN attempt counts, refunds and reversals.
 */
interface PaymentServiceAsync {

    /**
     * Returns a view of this service that provides access to raw HTTP responses for each method.
     */
    fun withRawResponse(): WithRawResponse

    /**
     * Returns a view of this service with the given option modifications applied.
     *
     * The original service is not modified.
     */
    fun withOptions(modifier: Consumer<ClientOptions.Builder>): PaymentServiceAsync

    /** This action is used for creating a payment intent */
    fun createIntent(params: PaymentCreateIntentParams): CompletableFuture<PaymentCreateIntentResponse> =
        createIntent(params, RequestOptions.none())

    /** @see createIntent */
    fun createIntent(
        params: PaymentCreateIntentParams,
        requestOptions: RequestOptions = RequestOptions.none(),
    ): CompletableFuture<PaymentCreateIntentResponse>

    /** This action is used for creating a payment method */
    fun createMethod(params: PaymentCreateMethodParams): CompletableFuture<PaymentCreateMethodResponse> =
        createMethod(params, RequestOptions.none())

    /** @see createMethod */
    fun createMethod(
        params: PaymentCreateMethodParams,
        requestOptions: RequestOptions = RequestOptions.none(),
    ): CompletableFuture<PaymentCreateMethodResponse>

    /** This action is used for deleting a payment intent */
    fun deleteIntent(params: PaymentDeleteIntentParams): CompletableFuture<Void?> =
        deleteIntent(params, RequestOptions.none())

    /** @see deleteIntent */
    fun deleteIntent(
        params: PaymentDeleteIntentParams,
        requestOptions: RequestOptions = RequestOptions.none(),
    ): CompletableFuture<Void?>

    /** This action returns amount of permitted attempts for pin validation for current transaction */
    fun getPinAttemptCount(
        params: PaymentGetPinAttemptCountParams
    ): CompletableFuture<PaymentGetPinAttemptCountResponse> =
        getPinAttemptCount(params, RequestOptions.none())

    /** @see getPinAttemptCount */
    fun getPinAttemptCount(
        params: PaymentGetPinAttemptCountParams,
        requestOptions: RequestOptions = RequestOptions.none(),
    ): CompletableFuture<PaymentGetPinAttemptCountResponse>

    /** This action is used for refunding funds */
    fun refund(params: PaymentRefundParams): CompletableFuture<PaymentRefundResponse> =
        refund(params, RequestOptions.none())

    /** @see refund */
    fun refund(
        params: PaymentRefundParams,
        requestOptions: RequestOptions = RequestOptions.none(),
    ): CompletableFuture<PaymentRefundResponse>

    /** This action is used for reversing a payment */
    fun reverse(): CompletableFuture<PaymentReverseResponse> = reverse(PaymentReverseParams.none())

    /** @see reverse */
    fun reverse(
        params: PaymentReverseParams = PaymentReverseParams.none(),
        requestOptions: RequestOptions = RequestOptions.none(),
    ): CompletableFuture<PaymentReverseResponse>

    /** @see reverse */
    fun reverse(
        params: PaymentReverseParams = PaymentReverseParams.none()
    ): CompletableFuture<PaymentReverseResponse> = reverse(params, RequestOptions.none())

    /** @see reverse */
    fun reverse(requestOptions: RequestOptions): CompletableFuture<PaymentReverseResponse> =
        reverse(PaymentReverseParams.none(), requestOptions)

    /** This action is used for updating a payment intent */
    fun updateIntent(params: PaymentUpdateIntentParams): CompletableFuture<PaymentUpdateIntentResponse> =
        updateIntent(params, RequestOptions.none())

    /** @see updateIntent */
    fun updateIntent(
        params: PaymentUpdateIntentParams,
        requestOptions: RequestOptions = RequestOptions.none(),
    ): CompletableFuture<PaymentUpdateIntentResponse>

    /**
     * A view of [PaymentServiceAsync] that provides access to raw HTTP responses for each method.
     */
    interface WithRawResponse {

        /**
         * Returns a view of this service with the given option modifications applied.
         *
         * The original service is not modified.
         */
        fun withOptions(
            modifier: Consumer<ClientOptions.Builder>
        ): PaymentServiceAsync.WithRawResponse

        /**
         * Returns a raw HTTP response, but is otherwise the same as
         * [PaymentServiceAsync.createIntent].
         */
        fun createIntent(
            params: PaymentCreateIntentParams
        ): CompletableFuture<HttpResponseFor<PaymentCreateIntentResponse>> =
            createIntent(params, RequestOptions.none())

        /** @see createIntent */
        fun createIntent(
            params: PaymentCreateIntentParams,
            requestOptions: RequestOptions = RequestOptions.none(),
        ): CompletableFuture<HttpResponseFor<PaymentCreateIntentResponse>>

        /**
         * Returns a raw HTTP response, but is otherwise the same as
         * [PaymentServiceAsync.createMethod].
         */
        fun createMethod(
            params: PaymentCreateMethodParams
        ): CompletableFuture<HttpResponseFor<PaymentCreateMethodResponse>> =
            createMethod(params, RequestOptions.none())

        /** @see createMethod */
        fun createMethod(
            params: PaymentCreateMethodParams,
            requestOptions: RequestOptions = RequestOptions.none(),
        ): CompletableFuture<HttpResponseFor<PaymentCreateMethodResponse>>

        /**
         * Returns a raw HTTP response, but is otherwise the same as
         * [PaymentServiceAsync.deleteIntent].
         */
        fun deleteIntent(params: PaymentDeleteIntentParams): CompletableFuture<HttpResponse> =
            deleteIntent(params, RequestOptions.none())

        /** @see deleteIntent */
        fun deleteIntent(
            params: PaymentDeleteIntentParams,
            requestOptions: RequestOptions = RequestOptions.none(),
        ): CompletableFuture<HttpResponse>

        /**
         * Returns a raw HTTP response, but is otherwise the same as
         * [PaymentServiceAsync.getPinAttemptCount].
         */
        fun getPinAttemptCount(
            params: PaymentGetPinAttemptCountParams
        ): CompletableFuture<HttpResponseFor<PaymentGetPinAttemptCountResponse>> =
            getPinAttemptCount(params, RequestOptions.none())

        /** @see getPinAttemptCount */
        fun getPinAttemptCount(
            params: PaymentGetPinAttemptCountParams,
            requestOptions: RequestOptions = RequestOptions.none(),
        ): CompletableFuture<HttpResponseFor<PaymentGetPinAttemptCountResponse>>

        /**
         * Returns a raw HTTP response, but is otherwise the same as
         * [PaymentServiceAsync.refund].
         */
        fun refund(
            params: PaymentRefundParams
        ): CompletableFuture<HttpResponseFor<PaymentRefundResponse>> =
            refund(params, RequestOptions.none())

        /** @see refund */
        fun refund(
            params: PaymentRefundParams,
            requestOptions: RequestOptions = RequestOptions.none(),
        ): CompletableFuture<HttpResponseFor<PaymentRefundResponse>>

        /**
         * Returns a raw HTTP response, but is otherwise the same as
         * [PaymentServiceAsync.reverse].
         */
        fun reverse(): CompletableFuture<HttpResponseFor<PaymentReverseResponse>> =
            reverse(PaymentReverseParams.none())

        /** @see reverse */
        fun reverse(
            params: PaymentReverseParams = PaymentReverseParams.none(),
            requestOptions: RequestOptions = RequestOptions.none(),
        ): CompletableFuture<HttpResponseFor<PaymentReverseResponse>>

        /** @see reverse */
        fun reverse(
            params: PaymentReverseParams = PaymentReverseParams.none()
        ): CompletableFuture<HttpResponseFor<PaymentReverseResponse>> =
            reverse(params, RequestOptions.none())

        /** @see reverse */
        fun reverse(
            requestOptions: RequestOptions
        ): CompletableFuture<HttpResponseFor<PaymentReverseResponse>> =
            reverse(PaymentReverseParams.none(), requestOptions)

        /**
         * Returns a raw HTTP response, but is otherwise the same as
         * [PaymentServiceAsync.updateIntent].
         */
        fun updateIntent(
            params: PaymentUpdateIntentParams
        ): CompletableFuture<HttpResponseFor<PaymentUpdateIntentResponse>> =
            updateIntent(params, RequestOptions.none())

        /** @see updateIntent */
        fun updateIntent(
            params: PaymentUpdateIntentParams,
            requestOptions: RequestOptions = RequestOptions.none(),
        ): CompletableFuture<HttpResponseFor<PaymentUpdateIntentResponse>>
    }
}
