package com.callavia.android.utilities.network

import com.android.volley.Response
import kotlin.coroutines.Continuation

/** Resumes the continuation with the parsed body, or with what parse throws, so the call fails. */
open class ContinuationResponseListener<T>(
    private val continuation: Continuation<T>,
    private val parse: (String) -> Any? = { it }
) : Response.Listener<String> {

    // Erased T makes this cast unchecked, so a wrong type fails later, where the caller uses the
    // value.
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(response: String) {
        continuation.resumeWith(runCatching { parse(response) as T })
    }
}
