package com.torradex.actioncards.feed.data.model

/**
 * Display state of a card in the feed. The -ing states play the reveal or completion animation;
 * the others are where a card ends up.
 */
enum class CardState {
    Active,
    Completing,
    Completed,
    SingleStepCompleted,
    Snoozing,
    Snoozed,
    Dismissing,
    Dismissed,
}
