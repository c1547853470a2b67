package com.torradex.actioncards.feed.ui.common

/**
 * A row of the card options sheet: a ModalAction or a ModalSeparator.
 */
sealed class ModalItem

/**
 * Rows shown together in the options sheet; ModalActionGroups flattens the groups into one list.
 */
data class ModalActionGroup(val items: List<ModalItem>)

/**
 * Marker for the events an EventViewModel posts to its views.
 */
interface CardFeedCallback
