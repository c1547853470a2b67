package com.torradex.actioncards.feed.feature.feedback

/**
 * Reason picked on the feedback screen. Enums are Serializable, so it travels in intents and
 * saved state.
 */
enum class FeedbackType { NotRelevant, TooOften, Other }
