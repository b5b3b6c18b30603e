/*
 * Checks core behaviour of the client library. This covers lenient JSON decoding into a response
 * model, the required-field check in a params builder, and whether copies made with withOptions
 * stop working once the original client is closed.
 */
package com.dalvetec.core

import com.dalvetec.client.BennyClientImpl
import com.dalvetec.errors.BennyInvalidDataException
import com.dalvetec.models.orders.OrderCreateParams
import com.dalvetec.models.orders.OrderCreateResponse
import com.dalvetec.models.orders.OrderState
import com.dalvetec.models.payment.PaymentCreateIntentParams
import com.dalvetec.stubs.BennyStubServer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class CoreTest {

    @Test
    fun `a field of the wrong type stays raw and its getter throws`() {
        val json =
            """{"id": 5, "state": "ON_HOLD", "allocatedAmounts": {"bankCardAmount": "7", "ebtCashAmount": 1.5}, "extra": [1]}"""
        // Decoding succeeds even though id is a number, the amounts are a string and a float,
        // snapAmount is absent and an unknown key is present.
        val order = jsonMapper.readValue(json, OrderCreateResponse::class.java)

        assertThrows(BennyInvalidDataException::class.java) { order.id() }
        // The raw accessor keeps the value as received, so the number 5 prints as 5.
        assertEquals("5", order._id().toString())
        val amounts = order.allocatedAmounts()
        assertThrows(BennyInvalidDataException::class.java) { amounts.bankCardAmount() }
        assertThrows(BennyInvalidDataException::class.java) { amounts.ebtCashAmount() }
        assertThrows(BennyInvalidDataException::class.java) { amounts.snapAmount() }
        // A state string that is not a known value decodes to _UNKNOWN instead of failing.
        assertEquals(OrderState.Value._UNKNOWN, order.state().value())
        // Keys the model does not declare are kept as additional properties with their JSON as
        // received.
        assertEquals("[1]", order._additionalProperties()["extra"].toString())
    }

    @Test
    fun `a required param that is unset fails to build`() {
        val error =
            assertThrows(IllegalStateException::class.java) {
                PaymentCreateIntentParams.builder().orderId("ord_1").build()
            }

        assertEquals("`amount` is required, but was not set", error.message)
    }

    @Test
    fun `closing a client releases the options its copies share`() {
        // use stops the stub server when the block ends, even if an assertion throws.
        BennyStubServer().use { server ->
            val client =
                BennyClientImpl(
                    ClientOptions.builder().baseUrl("http://localhost:${server.port}").build()
                )
            val copy = client.withOptions { it.putHeader("X-Test", "1") }
            val params = OrderCreateParams.builder().amount(1).build()
            // This first call through the copy must succeed, so the later failure can only come
            // from closing the original client.
            copy.orders().create(params)

            // Closing the original client should also break the copy, so the copy's next call is
            // expected to throw IllegalStateException.
            client.close()

            assertThrows(IllegalStateException::class.java) { copy.orders().create(params) }
        }
    }
}
