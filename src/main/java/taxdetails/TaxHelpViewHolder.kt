/*
 * Row that shows tax help text with tappable links and an external-link icon at the end.
 */
package taxdetails

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import app.extensions.setCompoundDrawablesIcons
import app.list.BaseViewHolder
import app.support.AppUtils
import app.ui.binding.TaxHelpItemBinding
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoSpannableViewModelData

class TaxHelpViewHolder(private val binding: TaxHelpItemBinding) : BaseViewHolder(binding.root) {

    fun bind(infoSpannableViewModelData: InfoSpannableViewModelData) = with(binding.textView) {
        text = infoSpannableViewModelData.infoText
        // LinkMovementMethod lets clickable spans in infoText receive taps; without it the links
        // would not react.
        movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the coloured flash behind a tapped link.
        highlightColor = Color.TRANSPARENT
        setCompoundDrawablesIcons(0, 0, AppUtils.getThemeResourceId(context, R.attr.actionOpenExternalLinkDrawable), 0)
        // Makes bind return Unit whatever the extension call returns.
        Unit
    }

    companion object Factory {
        fun create(parent: ViewGroup): TaxHelpViewHolder {
            val binding = TaxHelpItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TaxHelpViewHolder(binding)
        }
    }
}
