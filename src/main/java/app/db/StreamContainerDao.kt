/*
 * Abstract storage for stream containers that offers three ways to read one id: a plain call, a
 * suspending load and an observable LiveData.
 */
package app.db

import androidx.lifecycle.LiveData
import com.torradex.actioncards.feed.data.db.StreamContainer
import com.torradex.actioncards.feed.data.model.CardFeed

internal abstract class StreamContainerDao {
    abstract fun save(container: StreamContainer)

    abstract fun findStreamContainer(streamContainerId: String): StreamContainer?

    abstract suspend fun loadStreamContainer(streamContainerId: String): StreamContainer?

    abstract fun observeStreamContainer(streamContainerId: String): LiveData<StreamContainer?>

    abstract suspend fun clear()

    /**
     * Stores a card feed under the given container id.
     */
    abstract suspend fun saveFeed(
        feed: CardFeed,
        streamContainerId: String,
    )
}
