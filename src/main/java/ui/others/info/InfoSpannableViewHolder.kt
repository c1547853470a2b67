/*
 * Specialises the base info holder by fixing the text size before the shared bind logic runs. Its
 * factory inflates the same item layout as the other info holders.
 */
package ui.others.info

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ListItemInfoBinding
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoSpannableViewModelData

class InfoSpannableViewHolder constructor(binding: ListItemInfoBinding) : BaseInfoSpannableViewHolder(binding) {


    override fun bindSpannable(infoSpannableViewModelData: InfoSpannableViewModelData) {
        val textView = binding.text

        // getDimension returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid scaling
        // it twice. It is set before super hides and reveals the view.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.resources.getDimension(R.dimen.font_14))
        super.bindSpannable(infoSpannableViewModelData)
    }

    companion object ViewHolderFactory {
        fun create(parent: ViewGroup): InfoSpannableViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ListItemInfoBinding.inflate(layoutInflater, parent, false)
            return InfoSpannableViewHolder(binding)
        }
    }
}
