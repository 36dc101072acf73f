/*
 * Related-content result: a total count and the returned Article rows.
 */
package com.callavia.android.search.model

import com.callavia.android.articledetail.model.Article

data class Search(val total: Int, val rows: List<Article>)
