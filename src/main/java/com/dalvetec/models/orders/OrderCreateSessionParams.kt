/*
 * Holds the id of the order whose checkout session is opened. Its builder refuses to build until
 * that id is set, and the class has no JSON body.
 */
package com.dalvetec.models.orders

import com.dalvetec.core.checkRequired

/** Opens the checkout session of an order. */
class OrderCreateSessionParams private constructor(private val orderId: String) {

    fun orderId(): String = orderId

    companion object {
        /** [Builder.orderId] is required. */
        @JvmStatic fun builder() = Builder()
    }

    class Builder internal constructor() {
        private var orderId: String? = null

        fun orderId(orderId: String) = apply { this.orderId = orderId }

        /**
         * Throws IllegalStateException naming `orderId` when orderId() was never called on this
         * builder.
         */
        fun build() = OrderCreateSessionParams(checkRequired("orderId", orderId))
    }
}
