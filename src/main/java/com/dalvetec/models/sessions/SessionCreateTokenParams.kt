package com.dalvetec.models.sessions

import com.dalvetec.core.checkRequired

/** Creates a session token for an order. */
class SessionCreateTokenParams private constructor(private val orderId: String) {

    fun orderId(): String = orderId

    /** The JSON body of the request. */
    @JvmSynthetic internal fun _body(): Map<String, Any> = mapOf("orderId" to orderId)

    companion object {
        /** [Builder.orderId] is required. */
        @JvmStatic fun builder() = Builder()
    }

    class Builder internal constructor() {
        private var orderId: String? = null

        fun orderId(orderId: String) = apply { this.orderId = orderId }

        fun build() = SessionCreateTokenParams(checkRequired("orderId", orderId))
    }
}
