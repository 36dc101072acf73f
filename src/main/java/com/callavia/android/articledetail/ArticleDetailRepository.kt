/*
 * Declares suspended loads of an article by id and of related content as a Search.
 */
package com.callavia.android.articledetail

import com.callavia.android.articledetail.model.Article
import com.callavia.android.search.model.Search

interface ArticleDetailRepository {

    suspend fun getArticle(id: String): Article

    suspend fun getRelatedContent(keys: String, collectionID:String?, length:Int): Search
}
