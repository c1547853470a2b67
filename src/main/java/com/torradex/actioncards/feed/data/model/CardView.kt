/*
 * Layout model holding a node list, which is empty when JSON omits it.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class CardView(val nodes: List<LayoutNode> = mutableListOf())
