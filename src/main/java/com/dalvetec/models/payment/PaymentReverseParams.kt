package com.dalvetec.models.payment

/** Reverses a payment intent, or the newest one when none is named. */
class PaymentReverseParams private constructor(private val paymentIntentId: String?) {

    fun paymentIntentId(): String? = paymentIntentId

    /** The JSON body of the request. */
    @JvmSynthetic
    internal fun _body(): Map<String, Any> = buildMap {
        paymentIntentId?.let { put("paymentIntentId", it) }
    }

    companion object {
        @JvmStatic fun builder() = Builder()

        @JvmStatic fun none() = builder().build()
    }

    class Builder internal constructor() {
        private var paymentIntentId: String? = null

        fun paymentIntentId(paymentIntentId: String?) = apply {
            this.paymentIntentId = paymentIntentId
        }

        fun build() = PaymentReverseParams(paymentIntentId)
    }
}
