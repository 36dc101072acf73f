/*
 * Turns Volley string bodies into suspended results by parsing them with Gson, an Article for one
 * listener and a Search for the other; parse errors fail the call.
 */
package com.callavia.android.articledetail

import com.callavia.android.articledetail.model.Article
import com.callavia.android.search.model.Search
import com.callavia.android.utilities.network.ContinuationResponseListener
import com.google.gson.Gson
import kotlin.coroutines.Continuation

class ArticleResponseListener<T>(continuation: Continuation<T>) :
    ContinuationResponseListener<T>(continuation, { Gson().fromJson(it, Article::class.java) })

class RelatedContentResponseListener<T>(continuation: Continuation<T>) :
    ContinuationResponseListener<T>(continuation, { Gson().fromJson(it, Search::class.java) })
