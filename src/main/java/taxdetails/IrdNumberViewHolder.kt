/*
 * Row that shows an IRD number with a subtitle and a right-hand icon, in one of two modes. The
 * init block sets the copy icon, hides it and fills the background. bind shows that icon and a
 * verified marker only when copy and share is allowed. bindWithInfo swaps in an info icon whose
 * row tap goes to a TaxDetailsListener. Both paths fill the title and subtitle through
 * bindIrdNumber.
 */
package taxdetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.extensions.setCompoundDrawablesIcons
import app.list.BaseViewHolder
import app.support.AppUtils
import app.ui.binding.TitleSubtitleRightImageItemBinding
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.settings.tax.viewdata.TaxDetailsViewData
import velvinex.VelviNexActions

class IrdNumberViewHolder(private val binding: TitleSubtitleRightImageItemBinding) : BaseViewHolder(binding.root) {

    private var actionListener: TaxDetailsListener? = null

    init {
        binding.rightIcon.setImageResource(AppUtils.getThemeResourceId(binding.rightIcon.context, R.attr.actionCopyDrawable))
        binding.rightIcon.contentDescription = itemView.context.getString(R.string.kb_copy_ird_number_cc)
        binding.rightIcon.visibility = View.INVISIBLE
        itemView.setBackgroundColor(AppUtils.getColorCompat(itemView.context, R.color.secondary_background_color))
    }

    fun bind(viewModel: TaxDetailsViewData.IRDNumberViewModel, viewTaxDetailsHost: VelviNexActions) {
        bindIrdNumber(viewModel)

        // Each branch sets the icon visibility, the title drawable and the click listener, so a
        // recycled holder keeps none of these three from an earlier bind call.
        if (viewModel.canCopyAndShare) {
            binding.rightIcon.visibility = View.VISIBLE
            binding.titleText.setCompoundDrawablesIcons(0, 0, AppUtils.getThemeResourceId(binding.titleText.context, R.attr.actionVerifiedDrawable), 0)
            itemView.setOnClickListener { viewTaxDetailsHost.onStartPresenter() }
        } else {
            binding.rightIcon.visibility = View.INVISIBLE
            binding.titleText.setCompoundDrawablesIcons(0, 0, 0, 0)
            itemView.setOnClickListener(null)
        }
    }

    fun bindWithInfo(viewModel: TaxDetailsViewData.IRDNumberViewModel, infoListener: TaxDetailsListener?) {
        bindIrdNumber(viewModel)
        binding.rightIcon.setImageResource(AppUtils.getThemeResourceId(binding.rightIcon.context, R.attr.actionInfoDrawable))
        binding.rightIcon.visibility = View.VISIBLE

        actionListener = infoListener
        // The listener may be null, and then the tap does nothing.
        itemView.setOnClickListener { infoListener?.onInfoClicked() }
    }

    private fun bindIrdNumber(viewModel: TaxDetailsViewData.IRDNumberViewModel) {
        // A null or blank number shows the not-supplied text; for example, "  " shows that
        // placeholder while "123" is shown as it is.
        binding.titleText.text = if (viewModel.irdNumber.isNullOrBlank()) binding.titleText.context.getString(R.string.kb_not_supplied) else viewModel.irdNumber
        binding.subtitleText.text = binding.subtitleText.context.getString(viewModel.subTitle)
    }

    companion object Factory {
        fun create(parent: ViewGroup): IrdNumberViewHolder {
            val binding = TitleSubtitleRightImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return IrdNumberViewHolder(binding)
        }
    }
}
