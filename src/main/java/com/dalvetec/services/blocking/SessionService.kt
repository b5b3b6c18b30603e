package com.dalvetec.services.blocking

import com.dalvetec.core.ClientOptions
import com.dalvetec.core.RequestOptions
import com.dalvetec.core.http.HttpResponseFor
import com.dalvetec.models.sessions.SessionCreateTokenParams
import com.dalvetec.models.sessions.SessionCreateTokenResponse
import com.google.errorprone.annotations.MustBeClosed
import java.util.function.Consumer

/**
 * Blocking client for session token creation, following the same overload pattern as the other
 * services. The short createToken overload always delegates with RequestOptions.none(), so
 * implementations supply only the two-argument form. Responses from the raw view are marked
 * MustBeClosed, so the caller must close each one. The parsed view returns only the decoded body.
 */
interface SessionService {

    /** Returns a view of this service that provides access to raw HTTP responses for each method. */
    fun withRawResponse(): WithRawResponse

    /**
     * Returns a view of this service with the given option modifications applied.
     *
     * The original service is not modified.
     */
    fun withOptions(modifier: Consumer<ClientOptions.Builder>): SessionService

    /** Create a session token. */
    fun createToken(params: SessionCreateTokenParams): SessionCreateTokenResponse =
        createToken(params, RequestOptions.none())

    /** @see createToken */
    fun createToken(
        params: SessionCreateTokenParams,
        requestOptions: RequestOptions = RequestOptions.none(),
    ): SessionCreateTokenResponse

    /**
     * A view of [SessionService] that provides access to raw HTTP responses for each method.
     */
    interface WithRawResponse {

        /**
         * Returns a view of this service with the given option modifications applied.
         *
         * The original service is not modified.
         */
        fun withOptions(modifier: Consumer<ClientOptions.Builder>): WithRawResponse

        /**
         * Returns a raw HTTP response, but is otherwise the same as
         * [SessionService.createToken].
         */
        @MustBeClosed
        fun createToken(
            params: SessionCreateTokenParams
        ): HttpResponseFor<SessionCreateTokenResponse> = createToken(params, RequestOptions.none())

        /** @see createToken */
        @MustBeClosed
        fun createToken(
            params: SessionCreateTokenParams,
            requestOptions: RequestOptions = RequestOptions.none(),
        ): HttpResponseFor<SessionCreateTokenResponse>
    }
}
