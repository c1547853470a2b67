package com.torradex.actioncards.feed.data.model

/**
 * Card events a stream container passes to its cardEventListener after a card action finishes.
 */
enum class AACCardEvent {
    Submitted,
    SubmitFailed,
    Dismissed,
    DismissFailed,
    Snoozed,
    SnoozeFailed,
    VotedUseful,
    VotedNotUseful,
}
