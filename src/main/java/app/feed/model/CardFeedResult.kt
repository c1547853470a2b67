package app.feed.model

import app.network.ApiResponse

/**
 * The answer to a card-feed call together with the operation that asked for it.
 */
data class CardFeedResult(
    val response: ApiResponse,
    val operation: FeedOperation? = null,
) {
    companion object {
        /** A result for a call that has not answered yet. */
        fun empty() = CardFeedResult(ApiResponse.LoadingResponse)
    }
}
