package com.torradex.actioncards.feed.ui.views

/**
 * Where the surface of a CardActionRevealLayout sits: at rest, fully revealed, or in between.
 */
internal enum class OpenStatus { Closed, Open, Middle }
