/*
 * Shows one drawable in a close-account list row. create inflates the layout against the parent
 * without attaching it, and bind sets the image from the model's resource ID.
 */
package app.closeaccount2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BaseViewHolder
import app.ui.binding.CloseAccountImageBinding
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.CloseAccountSummaryImageViewModelData

class CloseAccountImageViewHolder private constructor(private val binding: CloseAccountImageBinding) :
    BaseViewHolder(binding.getRoot()) {
    /**
     * The image is set again on every bind, so a recycled row shows the current item's image.
     */
    fun bind(model: CloseAccountSummaryImageViewModelData) {
        binding.closeAccountImage.setImageResource(model.imageResID)
    }

    companion object {
        fun create(parent: ViewGroup): CloseAccountImageViewHolder {
            val inflater = LayoutInflater.from(parent.getContext())
            val binding = CloseAccountImageBinding.inflate(inflater, parent, false)
            return CloseAccountImageViewHolder(binding)
        }
    }
}
