/*
 * Pairs a stream container id with its optional theme and eTag.
 */
package app.db

import com.torradex.actioncards.feed.data.model.ThemePayload

data class ThemeEntity(
    val streamContainerId: String,
    val theme: ThemePayload?,
    val eTag: String,
)
