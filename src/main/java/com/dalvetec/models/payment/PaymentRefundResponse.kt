package com.dalvetec.models.payment

import com.dalvetec.core.ExcludeMissing
import com.dalvetec.core.JsonField
import com.dalvetec.core.JsonMissing
import com.dalvetec.core.JsonValue
import com.dalvetec.errors.BennyInvalidDataException
import com.dalvetec.models.orders.OrderState
import com.fasterxml.jackson.annotation.JsonAnyGetter
import com.fasterxml.jackson.annotation.JsonAnySetter
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Collections

/** A refunded order. */
class PaymentRefundResponse
@JsonCreator
private constructor(
    @JsonProperty("orderId")
    @ExcludeMissing
    private val orderId: JsonField<String> = JsonMissing.of(),
    @JsonProperty("state")
    @ExcludeMissing
    private val state: JsonField<OrderState> = JsonMissing.of(),
) {

    private val additionalProperties = mutableMapOf<String, JsonValue>()

    /** @throws BennyInvalidDataException if the field is missing or has an unexpected type. */
    fun orderId(): String = orderId.getRequired("orderId")

    /** Returns the raw JSON value of [orderId]. */
    @JsonProperty("orderId") @ExcludeMissing fun _orderId(): JsonField<String> = orderId

    /** @throws BennyInvalidDataException if the field is missing or has an unexpected type. */
    fun state(): OrderState = state.getRequired("state")

    /** Returns the raw JSON value of [state]. */
    @JsonProperty("state") @ExcludeMissing fun _state(): JsonField<OrderState> = state

    // Keys with no matching property are kept here.
    @JsonAnySetter
    private fun putAdditionalProperty(key: String, value: JsonValue) {
        additionalProperties.put(key, value)
    }

    @JsonAnyGetter
    @ExcludeMissing
    fun _additionalProperties(): Map<String, JsonValue> =
        Collections.unmodifiableMap(additionalProperties)
}
