/*
 * A CardView whose node list comes with a required title.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CardSubview(
  nodes: List<LayoutNode>,
  val title: String
) : CardView(nodes)
