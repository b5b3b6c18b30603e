/*
 * Sends the session-token request asynchronously. createToken passes its params and options to the
 * lazily made raw-response view. That view POSTs params._body() to /sessions/token with sendAsync
 * and tags the response with SessionCreateTokenResponse. The outer method applies parse to the
 * future to yield the model. withOptions on either layer builds a new instance from the current
 * options plus the modifier's changes.
 */
package com.dalvetec.services.async

import com.dalvetec.core.ClientOptions
import com.dalvetec.core.RequestOptions
import com.dalvetec.core.http.HttpResponseFor
import com.dalvetec.core.http.parse
import com.dalvetec.core.http.parsed
import com.dalvetec.core.http.sendAsync
import com.dalvetec.models.sessions.SessionCreateTokenParams
import com.dalvetec.models.sessions.SessionCreateTokenResponse
import java.util.concurrent.CompletableFuture
import java.util.function.Consumer

class SessionServiceAsyncImpl internal constructor(private val clientOptions: ClientOptions) :
    SessionServiceAsync {

    private val withRawResponse: SessionServiceAsync.WithRawResponse by lazy {
        WithRawResponseImpl(clientOptions)
    }

    override fun withRawResponse(): SessionServiceAsync.WithRawResponse = withRawResponse

    override fun withOptions(modifier: Consumer<ClientOptions.Builder>): SessionServiceAsync =
        SessionServiceAsyncImpl(clientOptions.toBuilder().apply(modifier::accept).build())

    override fun createToken(
        params: SessionCreateTokenParams,
        requestOptions: RequestOptions,
    ): CompletableFuture<SessionCreateTokenResponse> =
        withRawResponse.createToken(params, requestOptions).parse()

    class WithRawResponseImpl internal constructor(private val clientOptions: ClientOptions) :
        SessionServiceAsync.WithRawResponse {

        override fun withOptions(
            modifier: Consumer<ClientOptions.Builder>
        ): SessionServiceAsync.WithRawResponse =
            WithRawResponseImpl(clientOptions.toBuilder().apply(modifier::accept).build())

        // The body is the map built by SessionCreateTokenParams._body(), so an order id of o1
        // sends {"orderId":"o1"}. On the parsed answer, token() throws BennyInvalidDataException
        // if the token field is missing or has an unexpected type.
        override fun createToken(
            params: SessionCreateTokenParams,
            requestOptions: RequestOptions,
        ): CompletableFuture<HttpResponseFor<SessionCreateTokenResponse>> =
            clientOptions
                .sendAsync("POST", "/sessions/token", params._body(), requestOptions)
                .parsed(SessionCreateTokenResponse::class.java)
    }
}
