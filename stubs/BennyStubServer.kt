// A stand-in of the Benny API's server, for running and testing the client here: it serves the
// calls of shared/contract.md from memory, on this machine only. It is not the real server.
package com.dalvetec.stubs

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

class BennyStubServer(port: Int = 0) : AutoCloseable {

    private class NotFound(message: String) : Exception(message)

    private val mapper = jacksonObjectMapper()
    private val server =
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val counts = mutableMapOf<String, Int>()
    private val orderStates = mutableMapOf<String, String>()
    /** Intent ids and their amounts, the newest last. */
    private val intents = LinkedHashMap<String, Long>()

    val port: Int
        get() = server.address.port

    init {
        server.createContext("/") { exchange -> exchange.use { serve(it) } }
        server.start()
    }

    override fun close() = server.stop(0)

    private fun serve(exchange: HttpExchange) {
        val body =
            exchange.requestBody.readAllBytes().let {
                if (it.isEmpty()) mapper.createObjectNode() else mapper.readTree(it)
            }
        val host = exchange.requestHeaders.getFirst("Host")
        val (status, answer) =
            try {
                synchronized(this) {
                    answer(exchange.requestMethod, exchange.requestURI.path, body, host)
                }
            } catch (e: NotFound) {
                404 to mapOf("error" to e.message)
            }
        if (answer == null) {
            exchange.sendResponseHeaders(status, -1)
            return
        }
        val bytes = mapper.writeValueAsBytes(answer)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun answer(
        method: String,
        path: String,
        body: JsonNode,
        host: String,
    ): Pair<Int, Any?> {
        val route = "$method $path"
        fun match(pattern: String) = Regex(pattern).matchEntire(route)?.groupValues?.get(1)
        match("POST /orders/([^/]+)/session")?.let {
            return 200 to mapOf("sessionUrl" to "http://$host/checkout/${order(it)}")
        }
        match("PUT /payment/intents/([^/]+)")?.let {
            intents[intent(it)] = body.path("amount").asLong()
            return 200 to mapOf("paymentIntentId" to it, "amount" to intents[it])
        }
        match("DELETE /payment/intents/([^/]+)")?.let {
            intents.remove(intent(it))
            return 204 to null
        }
        match("GET /payment/intents/([^/]+)/pin-attempts")?.let {
            intent(it)
            return 200 to mapOf("attemptCount" to 3)
        }
        return 200 to
            when (route) {
                "POST /orders" -> {
                    val id = next("ord")
                    orderStates[id] = "DRAFT"
                    val amounts =
                        mapOf("bankCardAmount" to 0, "ebtCashAmount" to 0, "snapAmount" to 0)
                    mapOf("id" to id, "state" to "DRAFT", "allocatedAmounts" to amounts)
                }
                "POST /sessions/token" -> {
                    order(body.path("orderId").asText())
                    mapOf("token" to next("tok"))
                }
                "POST /payment/intents" -> {
                    order(body.path("orderId").asText())
                    val id = next("pi")
                    intents[id] = body.path("amount").asLong()
                    mapOf("paymentIntentId" to id)
                }
                "POST /payment/methods" -> mapOf("paymentMethodId" to next("pm"))
                "POST /payment/refund" -> {
                    val id = order(body.path("orderId").asText())
                    orderStates[id] = "REFUNDED"
                    mapOf("orderId" to id, "state" to "REFUNDED")
                }
                "POST /payment/reverse" -> {
                    val id =
                        body["paymentIntentId"]?.asText()?.let(::intent)
                            ?: intents.keys.lastOrNull()
                            ?: throw NotFound("no payment intent to reverse")
                    intents.remove(id)
                    mapOf("paymentIntentId" to id)
                }
                else -> throw NotFound("no route $route")
            }
    }

    private fun next(prefix: String) = "${prefix}_${counts.merge(prefix, 1, Int::plus)}"

    private fun order(id: String) = id.also { if (it !in orderStates) throw NotFound("order $it") }

    private fun intent(id: String) =
        id.also { if (it !in intents) throw NotFound("payment intent $it") }
}

/** Starts the stand-in on the port given first (4010 when none is) until the process is stopped. */
fun main(args: Array<String>) {
    val server = BennyStubServer(args.firstOrNull()?.toInt() ?: 4010)
    println("Stand-in Benny API listening on http://localhost:${server.port}")
}
