package com.dalvetec.models.payment

import com.dalvetec.core.checkRequired

/** Sets a payment intent's amount. */
class PaymentUpdateIntentParams
private constructor(private val paymentIntentId: String, private val amount: Long) {

    fun paymentIntentId(): String = paymentIntentId

    /** The new amount, in cents. */
    fun amount(): Long = amount

    /** The JSON body of the request. */
    @JvmSynthetic internal fun _body(): Map<String, Any> = mapOf("amount" to amount)

    companion object {
        /** [Builder.paymentIntentId] and [Builder.amount] are required. */
        @JvmStatic fun builder() = Builder()
    }

    class Builder internal constructor() {
        private var paymentIntentId: String? = null
        private var amount: Long? = null

        fun paymentIntentId(paymentIntentId: String) = apply {
            this.paymentIntentId = paymentIntentId
        }

        fun amount(amount: Long) = apply { this.amount = amount }

        fun build() =
            PaymentUpdateIntentParams(
                checkRequired("paymentIntentId", paymentIntentId),
                checkRequired("amount", amount),
            )
    }
}
