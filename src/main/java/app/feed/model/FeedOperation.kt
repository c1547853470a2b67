package app.feed.model

/**
 * What started a card-feed fetch: a refresh asked for by the feed, or the periodic poll.
 */
enum class FeedOperation {
    Refresh,
    Polling,
}
