/*
 * Sends session-token requests in blocking style. createToken passes the call to a raw-response
 * view, which is built lazily. That view POSTs the params' body to /sessions/token through the
 * client options and returns a typed response wrapper. The blocking method then parses that
 * wrapper and closes it. Each withOptions method applies the modifier to a builder made from the
 * current options and returns a new instance built from the result.
 */
package com.dalvetec.services.blocking

import com.dalvetec.core.ClientOptions
import com.dalvetec.core.RequestOptions
import com.dalvetec.core.http.HttpResponseFor
import com.dalvetec.core.http.parsed
import com.dalvetec.core.http.send
import com.dalvetec.models.sessions.SessionCreateTokenParams
import com.dalvetec.models.sessions.SessionCreateTokenResponse
import java.util.function.Consumer

class SessionServiceImpl internal constructor(private val clientOptions: ClientOptions) :
    SessionService {

    /**
     * The raw view is created on first use and then reused by every call on this instance, so both
     * views share one set of options.
     */
    private val withRawResponse: SessionService.WithRawResponse by lazy {
        WithRawResponseImpl(clientOptions)
    }

    override fun withRawResponse(): SessionService.WithRawResponse = withRawResponse

    override fun withOptions(modifier: Consumer<ClientOptions.Builder>): SessionService =
        SessionServiceImpl(clientOptions.toBuilder().apply(modifier::accept).build())

    /**
     * Parsing happens inside use, so the raw response is closed whether parsing succeeds or
     * throws.
     */
    override fun createToken(
        params: SessionCreateTokenParams,
        requestOptions: RequestOptions,
    ): SessionCreateTokenResponse =
        withRawResponse.createToken(params, requestOptions).use { it.parse() }

    class WithRawResponseImpl internal constructor(private val clientOptions: ClientOptions) :
        SessionService.WithRawResponse {

        override fun withOptions(
            modifier: Consumer<ClientOptions.Builder>
        ): SessionService.WithRawResponse =
            WithRawResponseImpl(clientOptions.toBuilder().apply(modifier::accept).build())

        /**
         * The caller must close the returned HttpResponseFor, as the blocking createToken above
         * does after calling parse().
         */
        override fun createToken(
            params: SessionCreateTokenParams,
            requestOptions: RequestOptions,
        ): HttpResponseFor<SessionCreateTokenResponse> =
            clientOptions
                .send("POST", "/sessions/token", params._body(), requestOptions)
                .parsed(SessionCreateTokenResponse::class.java)
    }
}
