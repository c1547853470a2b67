/*
 * Backs the feed badge contract with local stores: the badge count is a live view of the card
 * instances in one stored stream container, and the other three operations each wipe one store:
 * the stream containers, the cache through its cleaner, or the themes.
 */
package app.feed.provider

import androidx.lifecycle.LiveData
import app.db.CacheCleaner
import app.db.StreamContainerDao
import app.db.ThemeDao
import app.feed.FeedBadgeRepository
import app.jwt.JwtPayloadParser
import androidx.lifecycle.map
import app.api.AnalyticsApi

internal class CardFeedRepositoryImpl(private val api: AnalyticsApi,
                                      private val cardFeedDb: StreamContainerDao,
                                      private val themeDb: ThemeDao,
                                      private val cacheCleaner: CacheCleaner,
                                      private val jwtUtil: JwtPayloadParser): BaseRepository(), FeedBadgeRepository {

    override suspend fun refreshBadges() {
        cardFeedDb.clear()
    }

    override suspend fun clearBadges() {
        cacheCleaner.clean()
    }

    /**
     * The map runs on each emission of the container query, so the count follows later writes to
     * that container without another call.
     */
    override fun getBadgeCount(streamContainerId: String): LiveData<Int> {
        // 0 when the container or its card list is absent; otherwise the number of card
        // instances.
        return cardFeedDb.observeStreamContainer(streamContainerId).map { it?.cardFeed?.cardInstances?.size ?: 0 }
    }

    override suspend fun syncBadges() {
        themeDb.clearThemes()
    }
}
