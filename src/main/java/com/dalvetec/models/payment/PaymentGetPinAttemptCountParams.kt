/*
 * Carries the id of the payment intent whose remaining PIN attempts are asked for. The builder
 * must be given that id before build(), and no JSON body is kept.
 */
package com.dalvetec.models.payment

import com.dalvetec.core.checkRequired

/** Asks how many PIN attempts a payment intent has left. */
class PaymentGetPinAttemptCountParams private constructor(private val paymentIntentId: String) {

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
         * An unset paymentIntentId makes checkRequired throw IllegalStateException with the
         * field's name, so no params object exists without an id.
         */
        fun build() =
            PaymentGetPinAttemptCountParams(checkRequired("paymentIntentId", paymentIntentId))
    }
}
