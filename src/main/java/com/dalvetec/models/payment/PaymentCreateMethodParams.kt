package com.dalvetec.models.payment

import com.dalvetec.core.checkRequired

/** Creates a payment method for a card. */
class PaymentCreateMethodParams private constructor(private val cardNumber: String) {

    fun cardNumber(): String = cardNumber

    /** The JSON body of the request. */
    @JvmSynthetic internal fun _body(): Map<String, Any> = mapOf("cardNumber" to cardNumber)

    companion object {
        /** [Builder.cardNumber] is required. */
        @JvmStatic fun builder() = Builder()
    }

    class Builder internal constructor() {
        private var cardNumber: String? = null

        fun cardNumber(cardNumber: String) = apply { this.cardNumber = cardNumber }

        fun build() = PaymentCreateMethodParams(checkRequired("cardNumber", cardNumber))
    }
}
