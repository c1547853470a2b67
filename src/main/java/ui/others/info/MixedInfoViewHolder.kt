/*
 * Binds either plain info or spannable info into the same text view, so one holder type can serve
 * both kinds of rows.
 */
package ui.others.info

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BaseViewHolder
import app.ui.binding.ListItemInfoBinding
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoSpannableViewModelData
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoViewModelData

class MixedInfoViewHolder constructor(private val binding: ListItemInfoBinding) :
    BaseViewHolder(binding.root) {

    fun bindInfo(infoViewModelData: InfoViewModelData) {
        // A non-null info string wins; otherwise the text comes from the string resource resID.
        // For example, info null with a valid resID shows that resource's text, and getText keeps
        // any styling in it.
        binding.text.text =
            infoViewModelData.info?: binding.text.resources.getText(infoViewModelData.resID)
    }

    fun bindSpannable(infoSpannableViewModelData: InfoSpannableViewModelData) {
        binding.text.text = infoSpannableViewModelData.infoText
    }

    companion object ViewHolderFactory {
        fun create(parent: ViewGroup): MixedInfoViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ListItemInfoBinding.inflate(layoutInflater, parent, false)
            return MixedInfoViewHolder(binding)
        }
    }
}
