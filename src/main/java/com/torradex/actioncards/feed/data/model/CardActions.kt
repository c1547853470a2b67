/*
 * Settings for the dismiss, snooze and two vote actions, each defaulting to its own object.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardActions(
    val dismiss: CardActionType = CardActionType(),
    val snooze: CardActionType = CardActionType(),
    val voteUp: CardVoteAction = CardVoteAction(),
    val voteDown: CardVoteAction = CardVoteAction(),
)
