package com.dalvetec.core

import java.time.Duration

/** Options for one request: how long to wait for its answer. */
class RequestOptions private constructor(@get:JvmSynthetic internal val timeout: Duration?) {

    companion object {
        @JvmStatic fun none() = RequestOptions(null)

        /** Gives up on the request when no answer has come within [timeout]. */
        @JvmStatic fun timeout(timeout: Duration) = RequestOptions(timeout)
    }
}
