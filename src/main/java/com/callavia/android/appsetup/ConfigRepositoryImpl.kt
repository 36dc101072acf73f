/*
 * Builds the request URLs for app setup data (profile, main config, live video schedule, section
 * feed and section config) and fetches each one through the injected Volley queue. Every method
 * wraps its request in suspendCoroutine and hands the continuation to both a per-call response
 * listener and the VolleyGetRequest, so the caller stays suspended until that continuation is
 * resumed. Two methods build on baseUrl, one on a fixed host, and the rest use whatever URL the
 * caller passes.
 */
package com.callavia.android.appsetup

import android.net.Uri
import com.android.volley.RequestQueue
import com.callavia.android.appsetup.model.Config
import com.callavia.android.appsetup.model.LiveSchedule
import com.callavia.android.utilities.network.VolleyGetRequest
import javax.inject.Inject
import kotlin.coroutines.suspendCoroutine

class ConfigRepositoryImpl @Inject constructor(private val requestQueue: RequestQueue):
    ConfigRepository {

    private val baseUrl = "https://news-station.example/tncms/webservice/v1"

    override suspend fun getProfile(versionSelected: Int): String = suspendCoroutine { continuation ->
        val profileResponseListener = ProfileResponseListener<String>(continuation)
        val uriBuilder = Uri.parse("$baseUrl/app/config/").buildUpon()
        uriBuilder.appendQueryParameter("id", "YOUR_PROFILE_ID")
        uriBuilder.appendQueryParameter("platform", "android")
        // A versionSelected of 0 adds no version parameter, so the URL carries only id and
        // platform; 5 appends version=5.
        if (versionSelected != 0) {
            uriBuilder.appendQueryParameter("version", versionSelected.toString())
        }
        val url: Uri = uriBuilder.build()
        val getRequest = VolleyGetRequest(url, continuation, profileResponseListener)
        requestQueue.add(getRequest)
    }

    override suspend fun getMainConfig(suffix: String): String = suspendCoroutine { continuation ->
        val configResponseListener = MainConfigResponseListener<String>(continuation)
        val uriBuilder = if(suffix.contains("http")) {
            Uri.parse("$suffix/index.json").buildUpon()
        } else {
            Uri.parse("https://news-station.example/$suffix/index.json").buildUpon()
        }

        val url = uriBuilder.build()
        val getRequest = VolleyGetRequest(url, continuation, configResponseListener)
        requestQueue.add(getRequest)
    }

    override suspend fun getLiveVideoSchedule(url: String): List<LiveSchedule> = suspendCoroutine { continuation ->
        val liveVideoScheduleResponseListener = LiveVideoScheduleResponseListener<List<LiveSchedule>>(continuation)
        // The caller's URL is only parsed and rebuilt, with no parameters added, so it must
        // already be complete.
        val uriBuilder = Uri.parse(url).buildUpon()
        val resolvedURL = uriBuilder.build()
        val getRequest = VolleyGetRequest(resolvedURL, continuation, liveVideoScheduleResponseListener)
        requestQueue.add(getRequest)
    }

    override suspend fun getSectionFeed(url: String): String = suspendCoroutine { continuation ->
        val sectionFeedResponseListener = SectionFeedResponseListener<String>(continuation)
        val uriBuilder = Uri.parse(url).buildUpon()
        val resolvedURL = uriBuilder.build()
        val getRequest = VolleyGetRequest(resolvedURL, continuation, sectionFeedResponseListener)
        requestQueue.add(getRequest)
    }

    override suspend fun getSectionConfig(id: String): Config = suspendCoroutine { continuation ->
        val sectionResponseListener = SectionConfigResponseListener<Config>(continuation)
        val uriBuilder = Uri.parse("$baseUrl/app/section/").buildUpon()
        uriBuilder.appendQueryParameter("profile_id", "YOUR_PROFILE_ID")
        uriBuilder.appendQueryParameter("platform", "android")
        // The section id goes in as a query value, which Uri.Builder encodes, so ids with spaces
        // or symbols stay intact.
        uriBuilder.appendQueryParameter("id", id)
        val url = uriBuilder.build()
        val getRequest = VolleyGetRequest(url, continuation, sectionResponseListener)
        requestQueue.add(getRequest)
    }
}
