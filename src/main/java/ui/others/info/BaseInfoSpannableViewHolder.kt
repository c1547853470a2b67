/*
 * Binds spannable info text into a list item's text view. The view is hidden first and revealed
 * with an animation only when the text is non-empty. Subclasses adjust the view before delegating
 * here.
 */
package ui.others.info

import android.view.View
import app.list.BaseViewHolder
import app.support.setVisibleAnimated
import app.ui.binding.ListItemInfoBinding
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoSpannableViewModelData

open class BaseInfoSpannableViewHolder constructor(val binding: ListItemInfoBinding) :
    BaseViewHolder(binding.root) {

    open fun bindSpannable(infoSpannableViewModelData: InfoSpannableViewModelData) {
        val textView = binding.text
        // Hiding first keeps a recycled holder bound with empty text hidden, instead of showing
        // the previous item.
        textView.setVisibility(View.GONE)
        textView.text = infoSpannableViewModelData.infoText
        if (infoSpannableViewModelData.infoText.isNotEmpty()) {
            textView.setVisibleAnimated(true)
        }
    }

    companion object
}
