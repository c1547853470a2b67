/*
 * Shows HTML info text with tappable links in a list item. create inflates the item layout without
 * attaching it to the parent. bindClickableInfo hands the text, the link callback and the
 * underline flag to setHtmlWithLinks.
 */
package ui.others.info

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BaseViewHolder
import app.ui.binding.ListItemInfoBinding
import app.ui.extensions.setHtmlWithLinks
import nz.co.sytevio.mobile.ui.others.viewmodeldata.ClickableInfoViewModelData

class ClickableInfoViewHolder constructor(private val binding: ListItemInfoBinding) : BaseViewHolder(binding.root) {

    companion object ViewHolderFactory {
        fun create(parent: ViewGroup): ClickableInfoViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ListItemInfoBinding.inflate(layoutInflater, parent, false)
            return ClickableInfoViewHolder(binding)
        }
    }

    fun bindClickableInfo(
        clickableInfoViewModelData: ClickableInfoViewModelData,
        clickAction: (String) -> Unit,
        isUnderLined: Boolean = false
    )
    {
        val textView = binding.text
        // clickAction takes a String and is forwarded unchanged; isUnderLined is false unless the
        // caller passes true.
        textView.setHtmlWithLinks(clickableInfoViewModelData.info, clickAction, isUnderLined)
    }
}
