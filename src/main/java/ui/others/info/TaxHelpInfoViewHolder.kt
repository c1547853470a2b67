/*
 * Binds info text into a tax help list item, with a factory that inflates its layout without
 * attaching it to the parent.
 */
package ui.others.info

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BaseViewHolder
import app.ui.binding.TaxHelpItemBinding
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoViewModelData

class TaxHelpInfoViewHolder constructor(private val binding: TaxHelpItemBinding) :
    BaseViewHolder(binding.root) {

    fun bindInfo(infoViewModelData: InfoViewModelData) {
        // Uses info when it is non-null and falls back to the resource resID otherwise. getText
        // keeps the resource's styling, and an unknown resID throws.
        binding.textView.text =
            infoViewModelData.info?: binding.textView.resources.getText(infoViewModelData.resID)
    }

    companion object ViewHolderFactory {
        fun create(parent: ViewGroup): TaxHelpInfoViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = TaxHelpItemBinding.inflate(layoutInflater, parent, false)
            return TaxHelpInfoViewHolder(binding)
        }
    }
}
