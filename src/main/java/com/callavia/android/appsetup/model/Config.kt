/*
 * Holds a section's id, title and URL, parsed by Gson.
 */
package com.callavia.android.appsetup.model

data class Config(val id: String, val title: String, val url: String)
