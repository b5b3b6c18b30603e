package com.dalvetec.services.async

import com.dalvetec.core.ClientOptions
import com.dalvetec.core.RequestOptions
import com.dalvetec.core.http.HttpResponseFor
import com.dalvetec.models.sessions.SessionCreateTokenParams
import com.dalvetec.models.sessions.SessionCreateTokenResponse
import java.util.concurrent.CompletableFuture
import java.util.function.Consumer

/** Session token creation, returning each answer in a [CompletableFuture]. */
interface SessionServiceAsync {

    /**
     * Returns a view of this service that provides access to raw HTTP responses for each method.
     */
    fun withRawResponse(): WithRawResponse

    /**
     * Returns a view of this service with the given option modifications applied.
     *
     * The original service is not modified.
     */
    fun withOptions(modifier: Consumer<ClientOptions.Builder>): SessionServiceAsync

    /** This action is used for creating a session token */
    fun createToken(
        params: SessionCreateTokenParams
    ): CompletableFuture<SessionCreateTokenResponse> = createToken(params, RequestOptions.none())

    /** @see createToken */
    fun createToken(
        params: SessionCreateTokenParams,
        requestOptions: RequestOptions = RequestOptions.none(),
    ): CompletableFuture<SessionCreateTokenResponse>

    /**
     * A view of [SessionServiceAsync] that provides access to raw HTTP responses for each method.
     */
    interface WithRawResponse {

        /**
         * Returns a view of this service with the given option modifications applied.
         *
         * The original service is not modified.
         */
        fun withOptions(
            modifier: Consumer<ClientOptions.Builder>
        ): SessionServiceAsync.WithRawResponse

        /**
         * Returns a raw HTTP response, but is otherwise the same as
         * [SessionServiceAsync.createToken].
         */
        fun createToken(
            params: SessionCreateTokenParams
        ): CompletableFuture<HttpResponseFor<SessionCreateTokenResponse>> =
            createToken(params, RequestOptions.none())

        /** @see createToken */
        fun createToken(
            params: SessionCreateTokenParams,
            requestOptions: RequestOptions = RequestOptions.none(),
        ): CompletableFuture<HttpResponseFor<SessionCreateTokenResponse>>
    }
}
