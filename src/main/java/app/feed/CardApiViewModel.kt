/*
 * Subclasses BaseRepository as a FeedViewModelContract, holding an AnalyticsApi.
 */
package app.feed

import app.api.AnalyticsApi
import app.feed.provider.BaseRepository

class CardApiViewModel(
    private val api: AnalyticsApi
) : BaseRepository(),FeedViewModelContract
