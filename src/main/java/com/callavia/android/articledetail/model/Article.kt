/*
 * Article id, title and content, filled from JSON by Gson.
 */
package com.callavia.android.articledetail.model

data class Article(val id: String, val title: String, val content: String)
