/*
 * Adapts Volley string responses to suspended calls: the aliases resume with the raw body, the two
 * classes with a Gson-parsed Config or LiveSchedule list.
 */
package com.callavia.android.appsetup

import com.callavia.android.appsetup.model.Config
import com.callavia.android.appsetup.model.LiveSchedule
import com.callavia.android.utilities.network.ContinuationResponseListener
import com.google.gson.Gson
import kotlin.coroutines.Continuation

typealias ProfileResponseListener<T> = ContinuationResponseListener<T>
typealias MainConfigResponseListener<T> = ContinuationResponseListener<T>
typealias SectionFeedResponseListener<T> = ContinuationResponseListener<T>

class SectionConfigResponseListener<T>(continuation: Continuation<T>) :
    ContinuationResponseListener<T>(continuation, { Gson().fromJson(it, Config::class.java) })

/**
 * Gson reads an array, then toList keeps its order; a parse error fails the call.
 */
class LiveVideoScheduleResponseListener<T>(continuation: Continuation<T>) :
    ContinuationResponseListener<T>(continuation, { Gson().fromJson(it, Array<LiveSchedule>::class.java).toList() })
