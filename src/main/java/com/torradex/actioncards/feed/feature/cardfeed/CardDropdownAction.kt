package com.torradex.actioncards.feed.feature.cardfeed

/**
 * Entries of a card's overflow menu. NONE marks rows that do nothing (spacers).
 */
enum class CardDropdownAction { NONE, VOTING_USEFUL, VOTING_NOT_USEFUL, SNOOZE, DISMISS }
