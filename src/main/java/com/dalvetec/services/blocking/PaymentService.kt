package com.dalvetec.services.blocking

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
import com.google.errorprone.annotations.MustBeClosed
import java.util.function.Consumer

interface PaymentService {

    /** Returns a view of this service that provides access to raw HTTP responses for each method. */
    fun withRawResponse(): WithRawResponse

    /**
     * Returns a view of this service with the given option modifications applied.
     *
     * The original service is not modified.
     */
    fun withOptions(modifier: Consumer<ClientOptions.Builder>): PaymentService

    /** Create a payment intent. */
    fun createIntent(params: PaymentCreateIntentParams): PaymentCreateIntentResponse =
        createIntent(params, RequestOptions.none())

    /** @see createIntent */
    fun createIntent(
        params: PaymentCreateIntentParams,
        requestOptions: RequestOptions = RequestOptions.none(),
    ): PaymentCreateIntentResponse

    /** Create payment method(s). */
    fun createMethod(params: PaymentCreateMethodParams): PaymentCreateMethodResponse =
        createMethod(params, RequestOptions.none())

    /** @see createMethod */
    fun createMethod(
        params: PaymentCreateMethodParams,
        requestOptions: RequestOptions = RequestOptions.none(),
    ): PaymentCreateMethodResponse

    /** Delete a payment intent. */
    fun deleteIntent(params: PaymentDeleteIntentParams) =
        deleteIntent(params, RequestOptions.none())

    /** @see deleteIntent */
    fun deleteIntent(
        params: PaymentDeleteIntentParams,
        requestOptions: RequestOptions = RequestOptions.none(),
    )

    /** Get the PIN attempt count. */
    fun getPinAttemptCount(
        params: PaymentGetPinAttemptCountParams
    ): PaymentGetPinAttemptCountResponse = getPinAttemptCount(params, RequestOptions.none())

    /** @see getPinAttemptCount */
    fun getPinAttemptCount(
        params: PaymentGetPinAttemptCountParams,
        requestOptions: RequestOptions = RequestOptions.none(),
    ): PaymentGetPinAttemptCountResponse

    /** Refund a payment. */
    fun refund(params: PaymentRefundParams): PaymentRefundResponse =
        refund(params, RequestOptions.none())

    /** @see refund */
    fun refund(
        params: PaymentRefundParams,
        requestOptions: RequestOptions = RequestOptions.none(),
    ): PaymentRefundResponse

    /** Reverse a payment. */
    fun reverse(): PaymentReverseResponse = reverse(PaymentReverseParams.none())

    /** @see reverse */
    fun reverse(
        params: PaymentReverseParams = PaymentReverseParams.none(),
        requestOptions: RequestOptions = RequestOptions.none(),
    ): PaymentReverseResponse

    /** @see reverse */
    fun reverse(
        params: PaymentReverseParams = PaymentReverseParams.none()
    ): PaymentReverseResponse = reverse(params, RequestOptions.none())

    /** @see reverse */
    fun reverse(requestOptions: RequestOptions): PaymentReverseResponse =
        reverse(PaymentReverseParams.none(), requestOptions)

    /** Update a payment intent. */
    fun updateIntent(params: PaymentUpdateIntentParams): PaymentUpdateIntentResponse =
        updateIntent(params, RequestOptions.none())

    /** @see updateIntent */
    fun updateIntent(
        params: PaymentUpdateIntentParams,
        requestOptions: RequestOptions = RequestOptions.none(),
    ): PaymentUpdateIntentResponse

    /**
     * A view of [PaymentService] that provides access to raw HTTP responses for each method.
     */
    interface WithRawResponse {

        /**
         * Returns a view of this service with the given option modifications applied.
         *
         * The original service is not modified.
         */
        fun withOptions(modifier: Consumer<ClientOptions.Builder>): WithRawResponse

        /**
         * Returns a raw HTTP response, but is otherwise the same as
         * [PaymentService.createIntent].
         */
        @MustBeClosed
        fun createIntent(
            params: PaymentCreateIntentParams
        ): HttpResponseFor<PaymentCreateIntentResponse> = createIntent(params, RequestOptions.none())

        /** @see createIntent */
        @MustBeClosed
        fun createIntent(
            params: PaymentCreateIntentParams,
            requestOptions: RequestOptions = RequestOptions.none(),
        ): HttpResponseFor<PaymentCreateIntentResponse>

        /**
         * Returns a raw HTTP response, but is otherwise the same as
         * [PaymentService.createMethod].
         */
        @MustBeClosed
        fun createMethod(
            params: PaymentCreateMethodParams
        ): HttpResponseFor<PaymentCreateMethodResponse> = createMethod(params, RequestOptions.none())

        /** @see createMethod */
        @MustBeClosed
        fun createMethod(
            params: PaymentCreateMethodParams,
            requestOptions: RequestOptions = RequestOptions.none(),
        ): HttpResponseFor<PaymentCreateMethodResponse>

        /**
         * Returns a raw HTTP response, but is otherwise the same as
         * [PaymentService.deleteIntent].
         */
        @MustBeClosed
        fun deleteIntent(params: PaymentDeleteIntentParams): HttpResponse =
            deleteIntent(params, RequestOptions.none())

        /** @see deleteIntent */
        @MustBeClosed
        fun deleteIntent(
            params: PaymentDeleteIntentParams,
            requestOptions: RequestOptions = RequestOptions.none(),
        ): HttpResponse

        /**
         * Returns a raw HTTP response, but is otherwise the same as
         * [PaymentService.getPinAttemptCount].
         */
        @MustBeClosed
        fun getPinAttemptCount(
            params: PaymentGetPinAttemptCountParams
        ): HttpResponseFor<PaymentGetPinAttemptCountResponse> =
            getPinAttemptCount(params, RequestOptions.none())

        /** @see getPinAttemptCount */
        @MustBeClosed
        fun getPinAttemptCount(
            params: PaymentGetPinAttemptCountParams,
            requestOptions: RequestOptions = RequestOptions.none(),
        ): HttpResponseFor<PaymentGetPinAttemptCountResponse>

        /**
         * Returns a raw HTTP response, but is otherwise the same as [PaymentService.refund].
         */
        @MustBeClosed
        fun refund(params: PaymentRefundParams): HttpResponseFor<PaymentRefundResponse> =
            refund(params, RequestOptions.none())

        /** @see refund */
        @MustBeClosed
        fun refund(
            params: PaymentRefundParams,
            requestOptions: RequestOptions = RequestOptions.none(),
        ): HttpResponseFor<PaymentRefundResponse>

        /**
         * Returns a raw HTTP response, but is otherwise the same as [PaymentService.reverse].
         */
        @MustBeClosed
        fun reverse(): HttpResponseFor<PaymentReverseResponse> =
            reverse(PaymentReverseParams.none())

        /** @see reverse */
        @MustBeClosed
        fun reverse(
            params: PaymentReverseParams = PaymentReverseParams.none(),
            requestOptions: RequestOptions = RequestOptions.none(),
        ): HttpResponseFor<PaymentReverseResponse>

        /** @see reverse */
        @MustBeClosed
        fun reverse(
            params: PaymentReverseParams = PaymentReverseParams.none()
        ): HttpResponseFor<PaymentReverseResponse> = reverse(params, RequestOptions.none())

        /** @see reverse */
        @MustBeClosed
        fun reverse(requestOptions: RequestOptions): HttpResponseFor<PaymentReverseResponse> =
            reverse(PaymentReverseParams.none(), requestOptions)

        /**
         * Returns a raw HTTP response, but is otherwise the same as
         * [PaymentService.updateIntent].
         */
        @MustBeClosed
        fun updateIntent(
            params: PaymentUpdateIntentParams
        ): HttpResponseFor<PaymentUpdateIntentResponse> = updateIntent(params, RequestOptions.none())

        /** @see updateIntent */
        @MustBeClosed
        fun updateIntent(
            params: PaymentUpdateIntentParams,
            requestOptions: RequestOptions = RequestOptions.none(),
        ): HttpResponseFor<PaymentUpdateIntentResponse>
    }
}
