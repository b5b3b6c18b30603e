package com.dalvetec.models.orders

import com.dalvetec.core.ExcludeMissing
import com.dalvetec.core.JsonField
import com.dalvetec.core.JsonMissing
import com.dalvetec.core.JsonValue
import com.dalvetec.core.checkRequired
import com.dalvetec.errors.BennyInvalidDataException
import com.fasterxml.jackson.annotation.JsonAnyGetter
import com.fasterxml.jackson.annotation.JsonAnySetter
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Collections
import java.util.Objects

class OrderCreateSessionResponse
/**
 * Jackson must not use this constructor; deserialization goes through the secondary constructor,
 * and unmapped keys arrive through the any-setter.
 */
@JsonCreator(mode = JsonCreator.Mode.DISABLED)
private constructor(
    private val sessionUrl: JsonField<String>,
    private val additionalProperties: MutableMap<String, JsonValue>,
) {

    // An absent "sessionUrl" key becomes JsonMissing, not null, so deserialization succeeds and
    // the error is deferred until sessionUrl() or validate() is called.
    @JsonCreator
    private constructor(
        @JsonProperty("sessionUrl") @ExcludeMissing sessionUrl: JsonField<String> = JsonMissing.of()
    ) : this(sessionUrl, mutableMapOf())

    /**
     * @throws BennyInvalidDataException if the JSON field has an unexpected type (e.g. if the server
     *   responded with an unexpected value).
     */
    fun sessionUrl(): String = sessionUrl.getRequired("sessionUrl")

    /**
     * Returns the raw JSON value of [sessionUrl].
     *
     * Unlike [sessionUrl], this method doesn't throw if the JSON field has an unexpected type.
     */
    @JsonProperty("sessionUrl") @ExcludeMissing fun _sessionUrl(): JsonField<String> = sessionUrl

    // Jackson calls this for every key with no matching property, so unknown fields are kept and
    // written back out by _additionalProperties.
    @JsonAnySetter
    private fun putAdditionalProperty(key: String, value: JsonValue) {
        additionalProperties.put(key, value)
    }

    @JsonAnyGetter
    @ExcludeMissing
    fun _additionalProperties(): Map<String, JsonValue> = Collections.unmodifiableMap(additionalProperties)

    fun toBuilder() = Builder().from(this)

    companion object {

        /** Returns a mutable builder for constructing an instance of [OrderCreateSessionResponse]. */
        @JvmStatic fun builder() = Builder()
    }

    /** A builder for [OrderCreateSessionResponse]. */
    class Builder internal constructor() {

        /**
         * Null means "never set", which build() rejects; a JsonMissing value counts as set and
         * passes.
         */
        private var sessionUrl: JsonField<String>? = null
        private var additionalProperties: MutableMap<String, JsonValue> = mutableMapOf()

        @JvmSynthetic
        internal fun from(orderCreateSessionResponse: OrderCreateSessionResponse) = apply {
            sessionUrl = orderCreateSessionResponse.sessionUrl
            // Copied so later builder edits cannot change the source instance's map.
            additionalProperties = orderCreateSessionResponse.additionalProperties.toMutableMap()
        }

        fun sessionUrl(sessionUrl: String) = sessionUrl(JsonField.of(sessionUrl))

        /**
         * Sets [Builder.sessionUrl] to an arbitrary JSON value.
         *
         * You should usually call [Builder.sessionUrl] with a well-typed [String] value instead.
         * This method is primarily for setting the field to an undocumented or not yet supported
         * value.
         */
        fun sessionUrl(sessionUrl: JsonField<String>) = apply { this.sessionUrl = sessionUrl }

        fun additionalProperties(additionalProperties: Map<String, JsonValue>) = apply {
            // Replaces the whole map rather than merging into it.
            this.additionalProperties.clear()
            putAllAdditionalProperties(additionalProperties)
        }

        fun putAdditionalProperty(key: String, value: JsonValue) = apply {
            additionalProperties.put(key, value)
        }

        fun putAllAdditionalProperties(additionalProperties: Map<String, JsonValue>) = apply {
            this.additionalProperties.putAll(additionalProperties)
        }

        fun removeAdditionalProperty(key: String) = apply { additionalProperties.remove(key) }

        fun removeAllAdditionalProperties(keys: Set<String>) = apply {
            keys.forEach(::removeAdditionalProperty)
        }

        /**
         * Returns an immutable instance of [OrderCreateSessionResponse].
         *
         * Further updates to this [Builder] will not mutate the returned instance.
         *
         * The following fields are required:
         * ```kotlin
         * .sessionUrl()
         * ```
         *
         * @throws IllegalStateException if any required field is unset.
         */
        fun build(): OrderCreateSessionResponse =
            OrderCreateSessionResponse(checkRequired("sessionUrl", sessionUrl), additionalProperties.toMutableMap())
    }

    private var validated: Boolean = false

    // Only success is cached; a failed check leaves validated false, so every later call throws
    // again.
    fun validate(): OrderCreateSessionResponse = apply {
        if (validated) {
            return@apply
        }

        sessionUrl()
        validated = true
    }

    // Only BennyInvalidDataException maps to false; any other exception propagates.
    fun isValid(): Boolean =
        try {
            validate()
            true
        } catch (e: BennyInvalidDataException) {
            false
        }

    /**
     * Returns a score indicating how many valid values are contained in this object recursively.
     */
    @JvmSynthetic
    internal fun validity(): Int = (if (sessionUrl.asKnown().isPresent) 1 else 0)

    override fun equals(other: Any?): Boolean =
        this === other ||
            other is OrderCreateSessionResponse &&
                sessionUrl == other.sessionUrl &&
                additionalProperties == other.additionalProperties

    // Computed once on first use, so additionalProperties must not change after deserialization
    // finishes.
    private val lazyHashCode: Int by lazy { Objects.hash(sessionUrl, additionalProperties) }

    override fun hashCode(): Int = lazyHashCode

    override fun toString() =
        "OrderCreateSessionResponse{sessionUrl=$sessionUrl, additionalProperties=$additionalProperties}"
}
