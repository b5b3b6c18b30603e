package com.dalvetec.models.orders

import com.dalvetec.core.Enum
import com.dalvetec.core.JsonField
import com.dalvetec.errors.BennyInvalidDataException
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wrapping the raw string lets unrecognised states from the server deserialize instead of failing.
 */
class OrderState @JsonCreator private constructor(private val value: JsonField<String>) : Enum {

    /**
     * Returns this class instance's raw value.
     *
     * This is usually only useful if this instance was deserialized from data that doesn't match
     * any known member, and you want to know that value.
     */
    @JsonValue
    fun _value(): JsonField<String> = value

    companion object {

        @JvmField val DRAFT = of("DRAFT")

        @JvmField val PENDING = of("PENDING")

        @JvmField val COMPLETED = of("COMPLETED")

        @JvmField val FAILED = of("FAILED")

        @JvmField val REFUNDED = of("REFUNDED")

        /**
         * Accepts any string; of("DRAFT") equals DRAFT because equality compares only the wrapped
         * value.
         */
        @JvmStatic fun of(value: String) = OrderState(JsonField.of(value))
    }

    /** An enum containing [OrderState]'s known values. */
    enum class Known {
        DRAFT,
        PENDING,
        COMPLETED,
        FAILED,
        REFUNDED,
    }

    /**
     * An enum containing [OrderState]'s known values, as well as an [_UNKNOWN] member.
     *
     * An instance of [OrderState] can contain an unknown value in a couple of cases:
     * - It was deserialized from data that doesn't match any known member.
     * - It was constructed with an arbitrary value using the [of] method.
     */
    enum class Value {
        DRAFT,
        PENDING,
        COMPLETED,
        FAILED,
        REFUNDED,
        /**
         * An enum member indicating that [OrderState] was instantiated with an unknown value.
         */
        _UNKNOWN,
    }

    /**
     * Returns an enum member corresponding to this class instance's value, or [Value._UNKNOWN] if
     * the class was instantiated with an unknown value.
     *
     * Use the [known] method instead if you're certain the value is always known or if you want to
     * throw for the unknown case.
     */
    fun value(): Value =
        when (this) {
            // when(this) matches through equals, so any instance holding "DRAFT" lands here, not
            // just the shared constant.
            DRAFT -> Value.DRAFT
            PENDING -> Value.PENDING
            COMPLETED -> Value.COMPLETED
            FAILED -> Value.FAILED
            REFUNDED -> Value.REFUNDED
            else -> Value._UNKNOWN
        }

    /**
     * Returns an enum member corresponding to this class instance's value.
     *
     * Use the [value] method instead if you're uncertain the value is always known and don't want
     * to throw for the unknown case.
     *
     * @throws BennyInvalidDataException if this class instance's value is a not a known member.
     */
    fun known(): Known =
        when (this) {
            // Unlike value(), unrecognised strings throw here instead of mapping to _UNKNOWN.
            DRAFT -> Known.DRAFT
            PENDING -> Known.PENDING
            COMPLETED -> Known.COMPLETED
            FAILED -> Known.FAILED
            REFUNDED -> Known.REFUNDED
            else -> throw BennyInvalidDataException("Unknown OrderState: $value")
        }

    /**
     * Returns this class instance's primitive wire representation.
     *
     * This differs from the [toString] method, which doesn't throw.
     *
     * @throws BennyInvalidDataException if this class instance's value does not have the expected primitive type.
     */
    fun asString(): String = _value().asString().orElseThrow { BennyInvalidDataException("Value is not a String") }

    private var validated: Boolean = false

    /**
     * Goes through known(), so a state outside the five listed fails validation even though
     * value() would return _UNKNOWN.
     */
    fun validate(): OrderState = apply {
        if (validated) {
            return@apply
        }

        known()
        validated = true
    }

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
    @JvmSynthetic internal fun validity(): Int = if (value() == Value._UNKNOWN) 0 else 1

    /**
     * Two instances with the same raw JsonField are equal regardless of how they were created.
     */
    override fun equals(other: Any?): Boolean = this === other || other is OrderState && value == other.value

    override fun hashCode() = value.hashCode()

    /**
     * Never throws, even when the raw value is not a string, unlike asString().
     */
    override fun toString() = value.toString()
}
