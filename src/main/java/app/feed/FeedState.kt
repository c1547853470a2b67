/*
 * Four feed states (loaded, loading, error, empty), none carrying any data.
 */
package app.feed

sealed class FeedState {
    class FeedStateLoaded : FeedState()
    class FeedStateLoading : FeedState()
    class FeedStateError : FeedState()
    class FeedStateEmpty : FeedState()
}
