/*
 * Exposes badge counts per stream container as LiveData, with suspending refresh, sync and clear.
 */
package app.feed

import androidx.lifecycle.LiveData

interface FeedBadgeRepository {
    suspend fun refreshBadges()

    fun getBadgeCount(streamContainerId: String): LiveData<Int>

    suspend fun syncBadges()

    suspend fun clearBadges()
}
