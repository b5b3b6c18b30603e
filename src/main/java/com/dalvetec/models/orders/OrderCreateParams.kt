package com.dalvetec.models.orders

import com.dalvetec.core.checkRequired

/** Creates an order. */
class OrderCreateParams private constructor(private val amount: Long) {

    /** The order's amount, in cents. */
    fun amount(): Long = amount

    /** The JSON body of the request. */
    @JvmSynthetic internal fun _body(): Map<String, Any> = mapOf("amount" to amount)

    companion object {
        /** [Builder.amount] is required. */
        @JvmStatic fun builder() = Builder()
    }

    class Builder internal constructor() {
        private var amount: Long? = null

        fun amount(amount: Long) = apply { this.amount = amount }

        fun build() = OrderCreateParams(checkRequired("amount", amount))
    }
}
