package app.feed.model

/**
 * What started a card-feed fetch: the first load of the feed, a refresh asked for by the feed, a
 * reload from the data already stored, or the periodic poll.
 */
enum class FeedOperation(val isFirstLoad: Boolean = false) {
    Initial(isFirstLoad = true),
    Refresh,
    LocalData,
    Polling,
}
