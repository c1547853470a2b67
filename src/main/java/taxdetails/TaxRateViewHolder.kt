/*
 * Read-only row that shows a tax rate as the title and its label as the subtitle, on the secondary
 * background colour set once in init. Factory.create inflates the shared title-subtitle-icon
 * binding without attaching it to the parent.
 */
package taxdetails

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BaseViewHolder
import app.support.AppUtils
import app.ui.binding.TitleSubtitleRightImageItemBinding
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.settings.tax.viewdata.TaxDetailsViewData

class TaxRateViewHolder(private val binding: TitleSubtitleRightImageItemBinding) : BaseViewHolder(binding.root) {

    init {
        itemView.setBackgroundColor(AppUtils.getColorCompat(itemView.context, R.color.secondary_background_color))
    }

    fun bind(viewData: TaxDetailsViewData.RateViewData) {
        binding.titleText.setText(viewData.rate)
        binding.subtitleText.setText(viewData.label)
    }

    companion object Factory {
        fun create(parent: ViewGroup): TaxRateViewHolder {
            val binding = TitleSubtitleRightImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TaxRateViewHolder(binding)
        }
    }
}
