package com.dalvetec.models.payment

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

/** The PIN attempts left. */
class PaymentGetPinAttemptCountResponse
@JsonCreator
private constructor(
    @JsonProperty("attemptCount")
    @ExcludeMissing
    private val attemptCount: JsonField<Long> = JsonMissing.of()
) {

    private val additionalProperties = mutableMapOf<String, JsonValue>()

    /** @throws BennyInvalidDataException if the field is missing or has an unexpected type. */
    fun attemptCount(): Long = attemptCount.getRequired("attemptCount")

    /** Returns the raw JSON value of [attemptCount]. */
    @JsonProperty("attemptCount")
    @ExcludeMissing
    fun _attemptCount(): JsonField<Long> = attemptCount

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
