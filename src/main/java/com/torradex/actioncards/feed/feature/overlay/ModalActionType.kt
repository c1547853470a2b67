package com.torradex.actioncards.feed.feature.overlay

/**
 * Action chosen in the card's modal overlay, returned in the "modalAction" extra.
 */
enum class ModalActionType { dismiss, snooze, feedbackPositive, feedbackNegative }
