/*
 * Each test sets body or status, awaits a repository call in runBlocking, then checks its result
 * and the URLs recorded in call order; failures must surface as thrown exceptions.
 */
package com.callavia.android

import android.net.Uri
import com.android.volley.ExecutorDelivery
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.BaseHttpStack
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HttpResponse
import com.android.volley.toolbox.NoCache
import com.callavia.android.appsetup.ConfigRepositoryImpl
import com.callavia.android.appsetup.model.Config
import com.callavia.android.appsetup.model.LiveSchedule
import com.callavia.android.articledetail.ArticleDetailRepositoryImpl
import com.callavia.android.articledetail.model.Article
import com.google.gson.JsonSyntaxException
import java.util.concurrent.Executor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Both repositories on a real RequestQueue whose network records each URL and answers with body and status. */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    /**
     * One entry per executed request; one dispatcher thread and awaited calls keep indexes in call
     * order.
     */
    private val urls = mutableListOf<Uri>()
    /**
     * A 404 makes BasicNetwork fail the request, so parse never runs.
     */
    private var status = 200
    private var body = ""
    /**
     * Callbacks run inline on the network thread, so resuming never waits on the main looper that
     * runBlocking occupies.
     */
    private val queue = RequestQueue(NoCache(), BasicNetwork(object : BaseHttpStack() {
        override fun executeRequest(request: Request<*>, headers: Map<String, String>): HttpResponse {
            urls += Uri.parse(request.url)
            return HttpResponse(status, emptyList(), body.toByteArray())
        }
    }), 1, ExecutorDelivery(Executor { it.run() })).apply { start() }
    private val config = ConfigRepositoryImpl(queue)
    private val articles = ArticleDetailRepositoryImpl(queue)
    private val base = "https://news-station.example/tncms/webservice/v1"
    private val article = """{"id":"a1","title":"T","content":"C"}"""

    /**
     * An absent parameter becomes null, so assertions can show what a URL leaves out.
     */
    private fun params(request: Int, vararg keys: String) = keys.map { urls[request].getQueryParameter(it) }

    /**
     * Stops dispatcher threads; each test gets a fresh queue.
     */
    @After
    fun stop() = queue.stop()

    @Test
    fun getProfile() = runBlocking {
        body = "profile"
        assertEquals("profile", config.getProfile(0))
        config.getProfile(-3)
        // Version 0 is expected to omit the parameter; -3 is sent as given.
        assertEquals(listOf(null, "-3"), params(0, "version") + params(1, "version"))
    }

    @Test
    fun getMainConfig() = runBlocking {
        config.getMainConfig("news")
        config.getMainConfig("https://cdn.example/app")
        // A bare suffix goes under the base host, an absolute URL is the prefix; both end in
        // index.json.
        assertEquals("[https://news-station.example/news/index.json, https://cdn.example/app/index.json]", "$urls")
    }

    @Test
    fun getLiveVideoSchedule() = runBlocking {
        // The second entry keeps empty strings as empty, not null.
        body = """[{"title":"A","start":"1","end":"2","url":"a"},{"title":"B","start":"","end":"","url":""}]"""
        val schedule = listOf(LiveSchedule("A", "1", "2", "a"), LiveSchedule("B", "", "", ""))
        assertEquals(schedule, config.getLiveVideoSchedule("https://live.example/s?x=1"))
        assertEquals("[https://live.example/s?x=1]", "$urls")
    }

    @Test
    fun getSectionFeed() = runBlocking {
        body = "feed"
        // Default parse returns the body unchanged.
        assertEquals("feed", config.getSectionFeed("https://feed.example/local"))
        assertEquals("[https://feed.example/local]", "$urls")
    }

    @Test
    fun getSectionConfig() = runBlocking {
        body = """{"id":"7","title":"Local","url":"u"}"""
        assertEquals(Config("7", "Local", "u"), config.getSectionConfig("7"))
        // The id follows the profile and platform parameters.
        assertEquals("[$base/app/section/?profile_id=YOUR_PROFILE_ID&platform=android&id=7]", "$urls")
    }

    @Test
    fun getArticle() = runBlocking {
        body = article
        assertEquals(Article("a1", "T", "C"), articles.getArticle("a1"))
        assertEquals("[$base/editorial/get/?id=a1&app_content=true&published_only=true]", "$urls")
    }

    @Test
    fun getRelatedContent() = runBlocking {
        body = """{"total":1,"rows":[$article]}"""
        assertEquals(listOf(Article("a1", "T", "C")), articles.getRelatedContent("crime,local", "col9", 5).rows)
        articles.getRelatedContent("crime", "col9", 0)
        articles.getRelatedContent("", null, 5)
        // Collection, length and keys map to col, l and c[], without recommend.
        assertEquals(listOf("col9", "5", "crime,local", null), params(0, "col", "l", "c[]", "recommend"))
        // Length 0 omits l.
        assertEquals(listOf(null), params(1, "l"))
        // Empty keys and no collection switch to recommend=true with a fixed type list in t,
        // dropping col, l and c[] even at length 5.
        assertEquals(listOf("true", "article,video,audio,collection", null, null, null),
            params(2, "recommend", "t", "col", "l", "c[]"))
    }

    @Test
    fun failuresReachTheCaller() {
        body = "not json"
        // runCatching in the listener catches Gson's error and the suspended call rethrows it.
        assertThrows(JsonSyntaxException::class.java) { runBlocking { config.getSectionConfig("7") } }
        status = 404
        // The error listener resumes with the VolleyError itself.
        assertThrows(VolleyError::class.java) { runBlocking { articles.getArticle("a1") } }
    }
}
