package com.torradex.actioncards.feed.feature.subview

/**
 * How a subview screen closed, returned in the "subviewResult" extra.
 */
enum class CardSubviewResult { Submitted, Cancelled }
