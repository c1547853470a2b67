/*
 * Converts card feeds and theme payloads to and from JSON strings, passing null straight through
 * in both directions. Each direction uses a Moshi adapter built once in the companion object, so
 * every converter instance shares the same two adapters.
 */
package app.db

import com.torradex.actioncards.feed.data.model.CardFeed
import com.torradex.actioncards.feed.data.model.ThemePayload
import com.torradex.actioncards.feed.lib.SingleToArray
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

internal class FeedJsonConverter {
    /**
     * Malformed JSON makes Moshi throw instead of returning null.
     */
    fun parseFeed(value: String?): CardFeed? {
        return value?.let { feedAdapter.fromJson(it) }
    }

    fun feedToJson(feed: CardFeed?): String? {
        return feed?.let { feedAdapter.toJson(it) }
    }

    fun parseTheme(value: String?): ThemePayload? {
        return value?.let { themeAdapter.fromJson(it) }
    }

    fun themeToJson(themePayload: ThemePayload?): String? {
        return    themePayload?.let { themeAdapter.toJson(it) }
    }

    companion object {
        /**
         * Both adapters register the SingleToArray factory before adapting their type.
         */
        private val feedAdapter: JsonAdapter<CardFeed> =
            Moshi
                .Builder()
                .add(SingleToArray.AdapterFactory)
                .build()
                .adapter(CardFeed::class.java)

        private val themeAdapter: JsonAdapter<ThemePayload> =
            Moshi
                .Builder()
                .add(SingleToArray.AdapterFactory)
                .build()
                .adapter(ThemePayload::class.java)
    }
}
