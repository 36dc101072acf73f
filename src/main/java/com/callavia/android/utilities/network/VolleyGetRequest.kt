package com.callavia.android.utilities.network

import android.net.Uri
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

/** A GET of url whose Volley error resumes the continuation, so the suspended call throws it. */
class VolleyGetRequest<T>(url: Uri, continuation: Continuation<T>, listener: Response.Listener<String>) :
    StringRequest(Method.GET, url.toString(), listener, Response.ErrorListener { continuation.resumeWithException(it) })
