/*
 * Footer row for adding an IRD number. Factory.create inflates the footer binding without
 * attaching it to the parent. bind sets the title from a string resource, adds a start icon
 * resolved from the theme, and reports taps to the host.
 */
package taxdetails

import android.view.LayoutInflater
import android.view.ViewGroup
import app.extensions.setCompoundDrawablesIcons
import app.list.BaseViewHolder
import app.support.AppUtils
import app.ui.binding.AddFooterItemBinding
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.settings.tax.viewdata.AddIRDNumberViewData
import velvinex.VelviNexActions

/**
 * The constructor is private, so instances come only from Factory.create.
 */
class AddIrdNumberViewHolder private constructor(private val binding: AddFooterItemBinding, private val host: VelviNexActions) : BaseViewHolder(binding.root) {

    fun bind(viewData: AddIRDNumberViewData) = with(binding.addFooterTextView) {
        text = resources.getString(viewData.title)
        setCompoundDrawablesIcons(AppUtils.getThemeResourceId(context, R.attr.actionAddItemDrawable), 0, 0, 0)
        setOnClickListener { host.onRetry() }
    }

    companion object Factory {
        fun create(parent: ViewGroup, host: VelviNexActions): AddIrdNumberViewHolder {
            val binding = AddFooterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AddIrdNumberViewHolder(binding, host)
        }
    }
}
