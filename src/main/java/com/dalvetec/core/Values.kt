package com.dalvetec.core

import com.dalvetec.errors.BennyInvalidDataException
import com.fasterxml.jackson.annotation.JacksonAnnotationsInside
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonValue as JacksonValue
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.BeanProperty
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.deser.ContextualDeserializer
import com.fasterxml.jackson.databind.json.JsonMapper
import com.fasterxml.jackson.databind.node.MissingNode
import com.fasterxml.jackson.databind.node.NullNode
import com.fasterxml.jackson.module.kotlin.kotlinModule
import java.util.Optional

/** The mapper that reads and writes every JSON body; a value of the wrong type is not coerced. */
internal val jsonMapper: JsonMapper =
    JsonMapper.builder()
        .addModule(kotlinModule())
        .disable(MapperFeature.ALLOW_COERCION_OF_SCALARS)
        .disable(DeserializationFeature.ACCEPT_FLOAT_AS_INT)
        .build()

/**
 * A model's field as read from JSON: its known value, a [JsonValue] kept raw when it has an
 * unexpected type, or [JsonMissing] when it is absent.
 */
@JsonDeserialize(using = JsonField.Deserializer::class)
sealed class JsonField<out T : Any> {

    /** The value, when it was read with the expected type. */
    abstract fun asKnown(): Optional<out T>

    @JacksonValue internal abstract fun json(): Any

    fun asString(): Optional<String> =
        Optional.ofNullable(json().let { if (it is JsonNode) it.textValue() else it as? String })

    /** @throws BennyInvalidDataException if the field is missing or has an unexpected type. */
    fun getRequired(name: String): T =
        asKnown().orElseThrow {
            BennyInvalidDataException("`$name` is missing or has an unexpected type: $this")
        }

    override fun equals(other: Any?) = other is JsonField<*> && json() == other.json()

    override fun hashCode() = json().hashCode()

    override fun toString() = json().toString()

    companion object {
        @JvmStatic fun <T : Any> of(value: T): JsonField<T> = KnownValue(value)
    }

    /** Reads the field's type from where it is declared, and keeps the raw JSON when it fails. */
    class Deserializer(private val type: JavaType? = null) :
        JsonDeserializer<JsonField<*>>(), ContextualDeserializer {

        override fun createContextual(ctxt: DeserializationContext, property: BeanProperty?) =
            Deserializer(ctxt.contextualType ?: property?.type)

        override fun deserialize(parser: JsonParser, ctxt: DeserializationContext): JsonField<*> {
            val node = ctxt.readTree(parser)
            val valueType = type?.takeIf { it.hasRawClass(JsonField::class.java) }?.containedType(0)
            // Jackson would read any scalar as a string.
            if (
                valueType != null && (node.isTextual || !valueType.hasRawClass(String::class.java))
            ) {
                try {
                    return KnownValue(ctxt.readTreeAsValue<Any>(node, valueType))
                } catch (e: Exception) {}
            }
            return JsonValue(node)
        }

        override fun getNullValue(ctxt: DeserializationContext) = JsonValue(NullNode.instance)
    }
}

private class KnownValue<T : Any>(private val value: T) : JsonField<T>() {
    override fun asKnown(): Optional<out T> = Optional.of(value)

    override fun json(): Any = value
}

/** Any JSON value, kept as it was read. */
open class JsonValue internal constructor(private val node: JsonNode) : JsonField<Nothing>() {
    override fun asKnown(): Optional<out Nothing> = Optional.empty()

    override fun json(): Any = node
}

/**
 * A field that is absent from the JSON. Equal to every other, so it serves as [ExcludeMissing]'s
 * filter.
 */
class JsonMissing : JsonValue(MissingNode.getInstance()) {
    companion object {
        @JvmStatic fun of() = JsonMissing()
    }
}

/** Leaves a [JsonMissing] field out of written JSON. */
@JacksonAnnotationsInside
@JsonInclude(JsonInclude.Include.CUSTOM, valueFilter = JsonMissing::class)
annotation class ExcludeMissing

/** A class that stands for one of a set of known values, or an unknown one read from JSON. */
interface Enum

/** @throws IllegalStateException when a required field is unset. */
fun <T : Any> checkRequired(name: String, value: T?): T =
    checkNotNull(value) { "`$name` is required, but was not set" }
