/*
 * Declares suspended app-setup lookups: a profile by version, main and section configuration, a
 * section feed as text, and a live-video schedule.
 */
package com.callavia.android.appsetup

import com.callavia.android.appsetup.model.Config
import com.callavia.android.appsetup.model.LiveSchedule

interface ConfigRepository {

    suspend fun getProfile(versionSelected: Int): String
    suspend fun getMainConfig(suffix: String): String
    suspend fun getLiveVideoSchedule(url: String): List<LiveSchedule>
    suspend fun getSectionFeed(url: String): String
    suspend fun getSectionConfig(id: String): Config
}
