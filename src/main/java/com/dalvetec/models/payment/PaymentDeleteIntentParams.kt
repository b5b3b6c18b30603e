/*
 * Carries the id of the payment intent to delete. Its builder must be given that id before
 * build(). The class has no JSON body, so the id is all it holds.
 */
package com.dalvetec.models.payment

import com.dalvetec.core.checkRequired

/** Deletes a payment intent. */
class PaymentDeleteIntentParams private constructor(private val paymentIntentId: String) {

    fun paymentIntentId(): String = paymentIntentId

    companion object {
        /** [Builder.paymentIntentId] is required. */
        @JvmStatic fun builder() = Builder()
    }

    class Builder internal constructor() {
        private var paymentIntentId: String? = null

        fun paymentIntentId(paymentIntentId: String) = apply {
            this.paymentIntentId = paymentIntentId
        }

        /**
         * Throws IllegalStateException naming `paymentIntentId` when the builder's
         * paymentIntentId() was never called.
         */
        fun build() = PaymentDeleteIntentParams(checkRequired("paymentIntentId", paymentIntentId))
    }
}
