package com.dalvetec.models.payment

import com.dalvetec.core.checkRequired

/** Creates a payment intent for an order. */
class PaymentCreateIntentParams
private constructor(private val orderId: String, private val amount: Long) {

    fun orderId(): String = orderId

    /** The amount, in cents. */
    fun amount(): Long = amount

    /** The JSON body of the request. */
    @JvmSynthetic
    internal fun _body(): Map<String, Any> = mapOf("orderId" to orderId, "amount" to amount)

    companion object {
        /** [Builder.orderId] and [Builder.amount] are required. */
        @JvmStatic fun builder() = Builder()
    }

    class Builder internal constructor() {
        private var orderId: String? = null
        private var amount: Long? = null

        fun orderId(orderId: String) = apply { this.orderId = orderId }

        fun amount(amount: Long) = apply { this.amount = amount }

        fun build() =
            PaymentCreateIntentParams(
                checkRequired("orderId", orderId),
                checkRequired("amount", amount),
            )
    }
}
