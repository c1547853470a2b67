package app.feed

/**
 * The card-feed data source shared by the SDK's screens and services; resolved from the SDK's
 * Koin graph.
 */
interface FeedViewModelContract
