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

/**
 * Balance usage breakdown for an order.
 *
 * @param bankCardAmount Amount paid using bank card funds
 * @param ebtCashAmount Amount paid using EBT cash benefits
 * @param snapAmount Amount paid using SNAP benefits
 */
class AllocatedAmounts
/**
 * Disabled for Jackson so deserialization always goes through the constructor below, which starts
 * with an empty, mutable additional-properties map.
 */
@JsonCreator(mode = JsonCreator.Mode.DISABLED)
private constructor(
    private val bankCardAmount: JsonField<Long>,
    private val ebtCashAmount: JsonField<Long>,
    private val snapAmount: JsonField<Long>,
    private val additionalProperties: MutableMap<String, JsonValue>,
) {

    // Jackson uses this constructor. The JsonMissing defaults let an absent key be told apart from
    // an explicit null, and the any-setter fills the empty map afterwards.
    @JsonCreator
    private constructor(
        @JsonProperty("bankCardAmount")
        @ExcludeMissing
        bankCardAmount: JsonField<Long> = JsonMissing.of(),
        @JsonProperty("ebtCashAmount")
        @ExcludeMissing
        ebtCashAmount: JsonField<Long> = JsonMissing.of(),
        @JsonProperty("snapAmount")
        @ExcludeMissing
        snapAmount: JsonField<Long> = JsonMissing.of(),
    ) : this(bankCardAmount, ebtCashAmount, snapAmount, mutableMapOf())

    /**
     * Amount paid using bank card funds
     *
     * @throws BennyInvalidDataException if the JSON field has an unexpected type (e.g. if the server
     *   responded with an unexpected value).
     */
    fun bankCardAmount(): Long = bankCardAmount.getRequired("bankCardAmount")

    /**
     * Amount paid using EBT cash benefits
     *
     * @throws BennyInvalidDataException if the JSON field has an unexpected type (e.g. if the server
     *   responded with an unexpected value).
     */
    fun ebtCashAmount(): Long = ebtCashAmount.getRequired("ebtCashAmount")

    /**
     * Amount paid using SNAP benefits
     *
     * @throws BennyInvalidDataException if the JSON field has an unexpected type (e.g. if the server
     *   responded with an unexpected value).
     */
    fun snapAmount(): Long = snapAmount.getRequired("snapAmount")

    /** Returns the raw JSON value of [bankCardAmount]. */
    @JsonProperty("bankCardAmount")
    @ExcludeMissing
    fun _bankCardAmount(): JsonField<Long> = bankCardAmount

    /** Returns the raw JSON value of [ebtCashAmount]. */
    @JsonProperty("ebtCashAmount")
    @ExcludeMissing
    fun _ebtCashAmount(): JsonField<Long> = ebtCashAmount

    /** Returns the raw JSON value of [snapAmount]. */
    @JsonProperty("snapAmount") @ExcludeMissing fun _snapAmount(): JsonField<Long> = snapAmount

    // Jackson calls this for every key without a matching @JsonProperty, so unknown fields from
    // the server are kept rather than dropped.
    @JsonAnySetter
    private fun putAdditionalProperty(key: String, value: JsonValue) {
        additionalProperties.put(key, value)
    }

    // Returns a read-only view, and Jackson writes these entries back out next to the known
    // fields, so unknown keys survive a read-then-write round trip.
    @JsonAnyGetter
    @ExcludeMissing
    fun _additionalProperties(): Map<String, JsonValue> =
        Collections.unmodifiableMap(additionalProperties)

    fun toBuilder() = Builder().from(this)

    companion object {

        /**
         * Returns a mutable builder for constructing an instance of [AllocatedAmounts].
         *
         * The following fields are required:
         * ```kotlin
         * .bankCardAmount()
         * .ebtCashAmount()
         * .snapAmount()
         * ```
         */
        @JvmStatic fun builder() = Builder()
    }

    /** A builder for [AllocatedAmounts]. */
    class Builder internal constructor() {

        /**
         * Null means the field was never set. build() passes each of these through checkRequired,
         * and all three fields are listed as required.
         */
        private var bankCardAmount: JsonField<Long>? = null
        private var ebtCashAmount: JsonField<Long>? = null
        private var snapAmount: JsonField<Long>? = null
        private var additionalProperties: MutableMap<String, JsonValue> = mutableMapOf()

        @JvmSynthetic
        internal fun from(allocatedAmounts: AllocatedAmounts) = apply {
            bankCardAmount = allocatedAmounts.bankCardAmount
            ebtCashAmount = allocatedAmounts.ebtCashAmount
            snapAmount = allocatedAmounts.snapAmount
            // Copied so that later edits on this builder do not change the map held by the source
            // instance.
            additionalProperties = allocatedAmounts.additionalProperties.toMutableMap()
        }

        /** Amount paid using bank card funds */
        fun bankCardAmount(bankCardAmount: Long) = bankCardAmount(JsonField.of(bankCardAmount))

        /**
         * Sets [Builder.bankCardAmount] to an arbitrary JSON value.
         *
         * You should usually call [Builder.bankCardAmount] with a well-typed [Long] value instead.
         * This method is primarily for setting the field to an undocumented or not yet supported
         * value.
         */
        fun bankCardAmount(bankCardAmount: JsonField<Long>) = apply {
            this.bankCardAmount = bankCardAmount
        }

        /** Amount paid using EBT cash benefits */
        fun ebtCashAmount(ebtCashAmount: Long) = ebtCashAmount(JsonField.of(ebtCashAmount))

        /**
         * Sets [Builder.ebtCashAmount] to an arbitrary JSON value.
         *
         * You should usually call [Builder.ebtCashAmount] with a well-typed [Long] value instead.
         * This method is primarily for setting the field to an undocumented or not yet supported
         * value.
         */
        fun ebtCashAmount(ebtCashAmount: JsonField<Long>) = apply {
            this.ebtCashAmount = ebtCashAmount
        }

        /** Amount paid using SNAP benefits */
        fun snapAmount(snapAmount: Long) = snapAmount(JsonField.of(snapAmount))

        /**
         * Sets [Builder.snapAmount] to an arbitrary JSON value.
         *
         * You should usually call [Builder.snapAmount] with a well-typed [Long] value instead. This
         * method is primarily for setting the field to an undocumented or not yet supported value.
         */
        fun snapAmount(snapAmount: JsonField<Long>) = apply { this.snapAmount = snapAmount }

        fun additionalProperties(additionalProperties: Map<String, JsonValue>) = apply {
            // Replaces the whole map rather than merging into it. Use putAllAdditionalProperties
            // to merge.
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
         * Returns an immutable instance of [AllocatedAmounts].
         *
         * Further updates to this [Builder] will not mutate the returned instance.
         *
         * The following fields are required:
         * ```kotlin
         * .bankCardAmount()
         * .ebtCashAmount()
         * .snapAmount()
         * ```
         */
        fun build(): AllocatedAmounts =
            AllocatedAmounts(
                checkRequired("bankCardAmount", bankCardAmount),
                checkRequired("ebtCashAmount", ebtCashAmount),
                checkRequired("snapAmount", snapAmount),
                additionalProperties.toMutableMap(),
            )
    }

    // Set only after all three getters succeed, so a failed validate() leaves it false and the
    // next call checks the fields again instead of reporting a cached success.
    private var validated: Boolean = false

    fun validate(): AllocatedAmounts = apply {
        if (validated) {
            return@apply
        }

        // These getters are called only for their check: each throws BennyInvalidDataException
        // when its field is missing or has an unexpected type, and the value itself is discarded.
        bankCardAmount()
        ebtCashAmount()
        snapAmount()
        validated = true
    }

    // Only BennyInvalidDataException is turned into false. Any other exception from validate()
    // still propagates.
    fun isValid(): Boolean =
        try {
            validate()
            true
        } catch (e: BennyInvalidDataException) {
            false
        }

    /** Returns a score indicating how many valid values are contained in this object. */
    @JvmSynthetic
    internal fun validity(): Int =
        (if (bankCardAmount.asKnown().isPresent) 1 else 0) +
            (if (ebtCashAmount.asKnown().isPresent) 1 else 0) +
            (if (snapAmount.asKnown().isPresent) 1 else 0)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // Unknown keys take part in equality, so two instances with the same amounts but different
        // additional properties are not equal.
        return other is AllocatedAmounts &&
            bankCardAmount == other.bankCardAmount &&
            ebtCashAmount == other.ebtCashAmount &&
            snapAmount == other.snapAmount &&
            additionalProperties == other.additionalProperties
    }

    // Computed once, on the first hashCode() call, and reused after that.
    private val hashCode: Int by lazy {
        Objects.hash(bankCardAmount, ebtCashAmount, snapAmount, additionalProperties)
    }

    override fun hashCode(): Int = hashCode

    override fun toString() =
        "AllocatedAmounts{bankCardAmount=$bankCardAmount, ebtCashAmount=$ebtCashAmount, snapAmount=$snapAmount, additionalProperties=$additionalProperties}"
}
