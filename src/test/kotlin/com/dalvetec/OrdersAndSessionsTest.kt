/*
 * Runs the client against a local stub server over real HTTP and checks order creation, checkout
 * sessions and session tokens through the blocking, async and raw-response views. JUnit 5 creates
 * a new instance for each test by default, so each test gets a fresh server and client from the
 * field initialisers. Because of that, ids restart at ord_1 and tok_1 in every test. stop closes
 * both the client and the server after each test.
 */
package com.dalvetec

import com.dalvetec.client.BennyClientImpl
import com.dalvetec.core.ClientOptions
import com.dalvetec.errors.BennyServiceException
import com.dalvetec.models.orders.OrderCreateParams
import com.dalvetec.models.orders.OrderCreateSessionParams
import com.dalvetec.models.orders.OrderState
import com.dalvetec.models.sessions.SessionCreateTokenParams
import com.dalvetec.stubs.BennyStubServer
import java.util.concurrent.ExecutionException
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class OrdersAndSessionsTest {

    private val server = BennyStubServer()
    /**
     * The base URL takes the port the server was actually bound to, so the server field must be
     * initialised first, which its position above ensures.
     */
    private val client =
        BennyClientImpl(ClientOptions.builder().baseUrl("http://localhost:${server.port}").build())
    private val orderParams = OrderCreateParams.builder().amount(2500).build()

    @AfterEach
    fun stop() {
        client.close()
        server.close()
    }

    @Test
    fun `creates an order in DRAFT with nothing paid`() {
        val order = client.orders().create(orderParams)

        assertEquals("ord_1", order.id())
        assertEquals(OrderState.DRAFT, order.state())
        val amounts = order.allocatedAmounts()
        assertEquals(
            listOf(0L, 0L, 0L),
            listOf(amounts.bankCardAmount(), amounts.ebtCashAmount(), amounts.snapAmount()),
        )
    }

    @Test
    fun `opens the checkout session of an order`() {
        val id = client.orders().create(orderParams).id()

        val session =
            client.orders().createSession(OrderCreateSessionParams.builder().orderId(id).build())

        // The stub builds the URL from the Host header the client sent, so it carries localhost
        // and this test's port.
        assertEquals("http://localhost:${server.port}/checkout/$id", session.sessionUrl())
    }

    @Test
    fun `creates a session token`() {
        val id = client.orders().create(orderParams).id()

        assertEquals(
            "tok_1",
            client
                .sessions()
                .createToken(SessionCreateTokenParams.builder().orderId(id).build())
                .token(),
        )
    }

    @Test
    fun `the async view creates an order and its token`() {
        val async = client.async()
        // The counters live in this test's own server, so the first order made through the async
        // view is still ord_1.
        val id = async.orders().create(orderParams).get().id()

        assertEquals("ord_1", id)
        assertEquals(
            "tok_1",
            async
                .sessions()
                .createToken(SessionCreateTokenParams.builder().orderId(id).build())
                .get()
                .token(),
        )
    }

    @Test
    fun `an unknown order is a 404 in every view`() {
        // ord_9 was never created on this test's server, so every view should get a 404.
        val params = OrderCreateSessionParams.builder().orderId("ord_9").build()

        // All three views must surface the same BennyServiceException. The blocking and raw views
        // throw it directly. The async future's get wraps it in an ExecutionException, so its
        // cause is cast back.
        val errors =
            listOf(
                assertThrows(BennyServiceException::class.java) {
                    client.orders().createSession(params)
                },
                assertThrows(BennyServiceException::class.java) {
                    client.withRawResponse().orders().createSession(params)
                },
                assertThrows(ExecutionException::class.java) {
                        client.async().orders().createSession(params).get()
                    }
                    .cause as BennyServiceException,
            )
        errors.forEach {
            assertEquals(404, it.statusCode())
            // Passing the body as the message shows it in the report if the check fails.
            assertTrue(it.body().contains("order ord_9"), it.body())
        }
    }
}
