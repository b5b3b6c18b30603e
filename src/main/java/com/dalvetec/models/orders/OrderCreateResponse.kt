package com.dalvetec.models.orders

import com.dalvetec.core.ExcludeMissing
import com.dalvetec.core.JsonField
import com.dalvetec.core.JsonMissing
import com.dalvetec.core.JsonValue
import com.dalvetec.errors.BennyInvalidDataException
import com.fasterxml.jackson.annotation.JsonAnyGetter
import com.fasterxml.jackson.annotation.JsonAnySetter
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Collections

/** A new order. */
class OrderCreateResponse
@JsonCreator
private constructor(
    @JsonProperty("id") @ExcludeMissing private val id: JsonField<String> = JsonMissing.of(),
    @JsonProperty("state")
    @ExcludeMissing
    private val state: JsonField<OrderState> = JsonMissing.of(),
    @JsonProperty("allocatedAmounts")
    @ExcludeMissing
    private val allocatedAmounts: JsonField<AllocatedAmounts> = JsonMissing.of(),
) {

    private val additionalProperties = mutableMapOf<String, JsonValue>()

    /** @throws BennyInvalidDataException if the field is missing or has an unexpected type. */
    fun id(): String = id.getRequired("id")

    /** Returns the raw JSON value of [id]. */
    @JsonProperty("id") @ExcludeMissing fun _id(): JsonField<String> = id

    /** @throws BennyInvalidDataException if the field is missing or has an unexpected type. */
    fun state(): OrderState = state.getRequired("state")

    /** Returns the raw JSON value of [state]. */
    @JsonProperty("state") @ExcludeMissing fun _state(): JsonField<OrderState> = state

    /** @throws BennyInvalidDataException if the field is missing or has an unexpected type. */
    fun allocatedAmounts(): AllocatedAmounts = allocatedAmounts.getRequired("allocatedAmounts")

    /** Returns the raw JSON value of [allocatedAmounts]. */
    @JsonProperty("allocatedAmounts")
    @ExcludeMissing
    fun _allocatedAmounts(): JsonField<AllocatedAmounts> = allocatedAmounts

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
