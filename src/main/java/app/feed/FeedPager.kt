/*
 * Suspending page loads; the initial page may yield no ThemeEntity.
 */
package app.feed

import app.db.ThemeEntity
import app.feed.model.CardFeedResult

interface FeedPager {
    suspend fun loadInitialPage(): ThemeEntity?
    suspend fun loadNextPage(): CardFeedResult
}
