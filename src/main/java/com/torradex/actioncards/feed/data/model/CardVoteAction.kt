/*
 * Vote action settings; overflow is true when the JSON omits it.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardVoteAction(
  val overflow: Boolean = true
)
