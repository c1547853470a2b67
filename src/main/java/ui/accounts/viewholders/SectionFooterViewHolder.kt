/*
 * Shows a section footer line with the item's title and passes the whole footer item to the
 * listener's showSectionFooter when the row is tapped. Holders are built through create, which
 * inflates the layout without attaching it to the parent.
 */
package ui.accounts.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.accounts.views.AccountDetailsView
import app.list.BaseViewHolder
import app.ui.binding.AccountDetailsFooterBinding
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailsSectionFooterViewModel

class SectionFooterViewHolder(private val binding: AccountDetailsFooterBinding)
    : BaseViewHolder(binding.root) {

    companion object SectionFooterViewHolderFactory {
        fun create(parent: ViewGroup): SectionFooterViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = AccountDetailsFooterBinding.inflate(inflater, parent, false)

            return SectionFooterViewHolder(binding)
        }
    }

    fun bind(data: AccountDetailsSectionFooterViewModel, listener: AccountDetailsView) {
        binding.footerText.setText(data.title)

        // Replaced on every bind, so a recycled footer reports its current item.
        itemView.setOnClickListener {
            listener.showSectionFooter(data)
        }
    }
}
