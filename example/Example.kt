// Goes once through the main calls of the client against a server, by default the stand-in in
// stubs/ on its default port, and prints what comes back.
package com.dalvetec.example

import com.dalvetec.client.BennyClientImpl
import com.dalvetec.core.ClientOptions
import com.dalvetec.models.orders.OrderCreateParams
import com.dalvetec.models.orders.OrderCreateSessionParams
import com.dalvetec.models.payment.PaymentCreateIntentParams
import com.dalvetec.models.payment.PaymentCreateMethodParams
import com.dalvetec.models.payment.PaymentDeleteIntentParams
import com.dalvetec.models.payment.PaymentGetPinAttemptCountParams
import com.dalvetec.models.payment.PaymentRefundParams
import com.dalvetec.models.payment.PaymentUpdateIntentParams
import com.dalvetec.models.sessions.SessionCreateTokenParams

fun main(args: Array<String>) {
    // The first command-line argument, when given, replaces the default base URL; a trailing slash
    // on it is dropped when request URLs are built.
    val baseUrl = args.firstOrNull() ?: "http://localhost:4010"
    // With no executor or HttpClient set, build() makes a new daemon thread pool and an HttpClient
    // that runs on it.
    val client = BennyClientImpl(ClientOptions.builder().baseUrl(baseUrl).build())

    // The amount is in cents, so 2500 stands for 25.00.
    val order = client.orders().create(OrderCreateParams.builder().amount(2500).build())
    val paid = order.allocatedAmounts()
    println("order: ${order.id()} ${order.state()}")
    val amounts = listOf(paid.bankCardAmount(), paid.ebtCashAmount(), paid.snapAmount())
    println("paid by card, EBT cash, SNAP: $amounts")
    // The session here and the token below are both keyed by the id of the order just created.
    val session = OrderCreateSessionParams.builder().orderId(order.id()).build()
    println("session URL: ${client.orders().createSession(session).sessionUrl()}")
    val token = SessionCreateTokenParams.builder().orderId(order.id()).build()
    println("session token: ${client.sessions().createToken(token).token()}")

    val payment = client.payment()
    val intent = PaymentCreateIntentParams.builder().orderId(order.id()).amount(2500).build()
    val intentId = payment.createIntent(intent).paymentIntentId()
    println("payment intent: $intentId")
    // Lowers the intent from 2500 to 2000 cents; only the amount is written into the JSON body,
    // not the intent id.
    val update = PaymentUpdateIntentParams.builder().paymentIntentId(intentId).amount(2000).build()
    println("updated amount: ${payment.updateIntent(update).amount()}")
    val pin = PaymentGetPinAttemptCountParams.builder().paymentIntentId(intentId).build()
    println("PIN attempts: ${payment.getPinAttemptCount(pin).attemptCount()}")
    val card = PaymentCreateMethodParams.builder().cardNumber("4111111111111111").build()
    println("payment method: ${payment.createMethod(card).paymentMethodId()}")
    // Refunds 500 cents against the order itself, not against an intent.
    val refund = PaymentRefundParams.builder().orderId(order.id()).amount(500).build()
    val refunded = payment.refund(refund)
    println("refund: ${refunded.orderId()} ${refunded.state()}")

    // Reuses the earlier params, so another intent is made for the same order and 2500 cents.
    println("another intent: ${payment.createIntent(intent).paymentIntentId()}")
    // Names no intent; PaymentReverseParams documents that the newest one is then reversed.
    println("reversed the newest: ${payment.reverse().paymentIntentId()}")
    // Deletes the first intent by the id saved when it was created.
    payment.deleteIntent(PaymentDeleteIntentParams.builder().paymentIntentId(intentId).build())
    println("deleted: $intentId")
    client.close()
}
