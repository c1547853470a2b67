/*
 * Tree node read from JSON; every property has a default, so any key may be absent.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LayoutNode(
    val type: String = "",
    val children: MutableList<LayoutNode> = mutableListOf(),
    val attributes: Map<String, Any> = hashMapOf(),
    val validations: MutableMap<String, Validation> = hashMapOf()
)
