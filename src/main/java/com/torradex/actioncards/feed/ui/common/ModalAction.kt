/*
 * A sheet entry pairing an icon resource and label with a click callback.
 */
package com.torradex.actioncards.feed.ui.common

data class ModalAction(val iconDrawable: Int, val text: String, val action: () -> Unit): ModalItem()
