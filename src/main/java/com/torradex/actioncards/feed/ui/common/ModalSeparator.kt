/*
 * Divider entry for a sheet; a null color leaves the layout's default background.
 */
package com.torradex.actioncards.feed.ui.common

data class ModalSeparator(val sheetItemDividerColor: Int?): ModalItem()
