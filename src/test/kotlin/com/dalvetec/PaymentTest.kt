/*
 * Exercises the payment service against a local stub server: creating, updating, counting PIN
 * attempts on and deleting intents, creating payment methods, refunds and reversals, plus the
 * async and raw-response views. Each test gets a new server and client. The orderId field creates
 * ord_1 on that server during construction, before any test body runs, because the stub rejects
 * intents and refunds for unknown orders. Counters restart with every instance, which is why ids
 * such as pi_2 and pi_3 can be asserted exactly.
 */
package com.dalvetec

import com.dalvetec.client.BennyClientImpl
import com.dalvetec.core.ClientOptions
import com.dalvetec.errors.BennyServiceException
import com.dalvetec.models.orders.OrderCreateParams
import com.dalvetec.models.orders.OrderState
import com.dalvetec.models.payment.PaymentCreateIntentParams
import com.dalvetec.models.payment.PaymentCreateMethodParams
import com.dalvetec.models.payment.PaymentDeleteIntentParams
import com.dalvetec.models.payment.PaymentGetPinAttemptCountParams
import com.dalvetec.models.payment.PaymentRefundParams
import com.dalvetec.models.payment.PaymentReverseParams
import com.dalvetec.models.payment.PaymentUpdateIntentParams
import com.dalvetec.stubs.BennyStubServer
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class PaymentTest {

    private val server = BennyStubServer()
    private val client =
        BennyClientImpl(ClientOptions.builder().baseUrl("http://localhost:${server.port}").build())
    /**
     * This runs a real POST while the test object is constructed, so the server and client above
     * must already exist. If the POST fails, the test fails before its body starts.
     */
    private val orderId =
        client.orders().create(OrderCreateParams.builder().amount(2500).build()).id()

    @AfterEach
    fun stop() {
        client.close()
        server.close()
    }

    private fun intentParams(amount: Long) =
        PaymentCreateIntentParams.builder().orderId(orderId).amount(amount).build()

    @Test
    fun `an intent is created, updated, counted and deleted`() {
        val payment = client.payment()
        val id = payment.createIntent(intentParams(2500)).paymentIntentId()

        val updated =
            payment.updateIntent(
                PaymentUpdateIntentParams.builder().paymentIntentId(id).amount(2000).build()
            )
        assertEquals(id, updated.paymentIntentId())
        assertEquals(2000L, updated.amount())
        val pinParams = PaymentGetPinAttemptCountParams.builder().paymentIntentId(id).build()
        // The stub answers 3 for any intent that exists, so this call also confirms that the
        // intent is still present before it is deleted.
        assertEquals(3L, payment.getPinAttemptCount(pinParams).attemptCount())

        payment.deleteIntent(PaymentDeleteIntentParams.builder().paymentIntentId(id).build())
        // After deletion the same PIN query must give 404, which proves the intent is gone and not
        // merely that the delete call returned.
        assertEquals(
            404,
            assertThrows(BennyServiceException::class.java) {
                    payment.getPinAttemptCount(pinParams)
                }
                .statusCode(),
        )
    }

    @Test
    fun `creates a payment method`() {
        val method =
            client
                .payment()
                .createMethod(
                    PaymentCreateMethodParams.builder().cardNumber("4111111111111111").build()
                )

        // The id is pm_1 because payment-method ids have their own counter, separate from the ones
        // for orders and intents.
        assertEquals("pm_1", method.paymentMethodId())
    }

    @Test
    fun `a refund answers REFUNDED`() {
        val refund =
            client
                .payment()
                .refund(PaymentRefundParams.builder().orderId(orderId).amount(500).build())

        assertEquals(orderId, refund.orderId())
        // Only the order id and the new REFUNDED state are checked; the refunded amount of 500 is
        // not echoed back.
        assertEquals(OrderState.REFUNDED, refund.state())
    }

    @Test
    fun `reverse takes the named intent, else the newest, until none is left`() {
        val payment = client.payment()
        // Intents pi_1, pi_2 and pi_3 are created with 100, 200 and 300. Reversing pi_2 by name
        // leaves pi_1 and pi_3. Reverse with no arguments then takes the newest, pi_3.
        // PaymentReverseParams.none() takes the newest one left, pi_1. With nothing left, the
        // fourth reverse gives 404.
        val first = payment.createIntent(intentParams(100)).paymentIntentId()
        val second = payment.createIntent(intentParams(200)).paymentIntentId()
        payment.createIntent(intentParams(300))

        assertEquals(
            second,
            payment
                .reverse(PaymentReverseParams.builder().paymentIntentId(second).build())
                .paymentIntentId(),
        )
        assertEquals("pi_3", payment.reverse().paymentIntentId())
        assertEquals(first, payment.reverse(PaymentReverseParams.none()).paymentIntentId())
        assertEquals(
            404,
            assertThrows(BennyServiceException::class.java) { payment.reverse() }.statusCode(),
        )
    }

    @Test
    fun `the async and raw views reach the server`() {
        // get() on each future waits for its call, so the intent pi_1 is created and then deleted
        // before the raw call below runs.
        val id = client.async().payment().createIntent(intentParams(2500)).get().paymentIntentId()
        client
            .async()
            .payment()
            .deleteIntent(PaymentDeleteIntentParams.builder().paymentIntentId(id).build())
            .get()

        // use closes the raw response after the checks. The id is pi_2 even though pi_1 was
        // deleted, because the counter only grows.
        client.withRawResponse().payment().createIntent(intentParams(100)).use {
            assertEquals(200, it.statusCode())
            assertEquals("pi_2", it.parse().paymentIntentId())
        }
        val deleted = PaymentGetPinAttemptCountParams.builder().paymentIntentId(id).build()
        // The intent deleted through the async view must also be missing when queried through the
        // blocking view.
        assertThrows(BennyServiceException::class.java) {
            client.payment().getPinAttemptCount(deleted)
        }
    }
}
