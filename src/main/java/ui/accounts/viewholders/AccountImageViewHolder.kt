/*
 * Shows an account's image with a camera action drawable and forwards any tap on the row to the
 * AccountDetailsView listener's hideEmptyState. The click handler is attached once in init; bind
 * only swaps the image and the listener that handler reads.
 */
package ui.accounts.viewholders

import android.view.View
import app.accounts.views.AccountDetailsView
import images.AccountImageHelper
import app.list.BaseViewHolder
import app.ui.binding.AccountImageItemBinding
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account

class AccountImageViewHolder(private var binding: AccountImageItemBinding,
                             private val accountImageHelper: AccountImageHelper) : BaseViewHolder(binding.root), View.OnClickListener {
    private var listener: AccountDetailsView? = null

    init {
        itemView.setOnClickListener(this)
    }

    fun bind(account: Account, listener: AccountDetailsView) {
        accountImageHelper.loadAccountImage(account, binding.accountImageView)
        binding.accountImageView.setActionDrawable(R.drawable.ic_personalisation_camera)

        this.listener = listener
    }
    /**
     * Before the first bind the listener is null and a tap does nothing.
     */
    override fun onClick(v: View) {
        listener?.hideEmptyState()
    }
}
