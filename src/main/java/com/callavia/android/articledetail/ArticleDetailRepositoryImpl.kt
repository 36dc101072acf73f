/*
 * Fetches a single article and related content from the editorial web service through the injected
 * Volley queue. Each caller is suspended with suspendCoroutine until the continuation, which is
 * handed to both the listener and the request, is resumed. getRelatedContent chooses its search
 * parameters by whether a collection id is given.
 */
package com.callavia.android.articledetail

import android.net.Uri
import android.util.Log
import com.android.volley.RequestQueue
import com.callavia.android.articledetail.model.Article
import com.callavia.android.search.model.Search
import com.callavia.android.utilities.network.VolleyGetRequest
import javax.inject.Inject
import kotlin.coroutines.suspendCoroutine

class ArticleDetailRepositoryImpl @Inject constructor(private val requestQueue: RequestQueue):
    ArticleDetailRepository {

    private val baseUrl = "https://news-station.example/tncms/webservice/v1"

    override suspend fun getArticle(id: String): Article = suspendCoroutine { continuation ->
        val articleResponseListener = ArticleResponseListener<Article>(continuation)
        val uriBuilder = Uri.parse("$baseUrl/editorial/get/").buildUpon()
        uriBuilder.appendQueryParameter("id", id)
        // Both flags are always sent with the article id.
        uriBuilder.appendQueryParameter("app_content", "true")
        uriBuilder.appendQueryParameter("published_only", "true")
        val url = uriBuilder.build()
        // Logs the full request URL at debug level.
        Log.d("url", url.toString())
        val getRequest = VolleyGetRequest(url, continuation, articleResponseListener)
        requestQueue.add(getRequest)
    }

    override suspend fun getRelatedContent(keys: String, collectionID:String?, length:Int): Search = suspendCoroutine { continuation ->
        val relatedContentResponseListener = RelatedContentResponseListener<Search>(continuation)
        val uriBuilder = Uri.parse("$baseUrl/editorial/search/").buildUpon()
        // With a collection, only col is sent, plus l when length is positive: "abc" and 10 give
        // col=abc&l=10. A null collection instead asks for recommendations of the listed types and
        // ignores length.
        if(collectionID != null) {
            uriBuilder.appendQueryParameter("col", collectionID)
            if(length > 0) {
                uriBuilder.appendQueryParameter("l", length.toString())
            }
        } else {
            uriBuilder.appendQueryParameter("recommend", "true")
            uriBuilder.appendQueryParameter("t", "article,video,audio,collection")
        }

        // Empty keys add no c[] parameter. Otherwise the whole string is sent as one value, and
        // the builder encodes both the key and the value.
        if(keys.length > 0) {
            uriBuilder.appendQueryParameter("c[]", keys)
        }

        val url = uriBuilder.build()
        val getRequest = VolleyGetRequest(url, continuation, relatedContentResponseListener)
        requestQueue.add(getRequest)
    }

}
