/*
 * Flattens action groups into one item list, kept in group order. Items are copied once at
 * construction, so changes to the groups made later are not seen.
 */
package com.torradex.actioncards.feed.ui.common

import java.util.ArrayList

data class ModalActionGroups(
    private val modalActionGroups: ArrayList<ModalActionGroup>
) {
    private val items = ArrayList<ModalItem>()

    init {
        for (group in modalActionGroups) {
            items.addAll(group.items)
        }
    }

    fun size() = items.size
    fun getItem(index: Int) = items[index]
}
