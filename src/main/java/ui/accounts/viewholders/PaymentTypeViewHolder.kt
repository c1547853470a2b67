/*
 * Shows one payment type row with title, amount and secondary value, each hidden when null. A tap
 * on the action image calls the listener's showBalance with the raw amount, while a tap elsewhere
 * on the row calls showPaymentType with the whole data item.
 */
package ui.accounts.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.accounts.views.AccountDetailsView
import app.list.BaseViewHolder
import app.ui.binding.AccountDetailPaymentTypeBinding
import app.ui.extensions.setInvisibleOrGone
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AccountDetailsPaymentTypeViewModelData

class PaymentTypeViewHolder(private val binding: AccountDetailPaymentTypeBinding)
    : BaseViewHolder(binding.root) {

    companion object PaymentTypeViewHolderFactory {
        fun create(parent: ViewGroup): PaymentTypeViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = AccountDetailPaymentTypeBinding.inflate(inflater, parent, false)

            return PaymentTypeViewHolder(binding)
        }
    }

    /**
     * Only null hides the view. An empty string is still set as text. A non-null value makes the
     * view visible.
     */
    private fun bindOptionalText(view: TextView, text: String?) {
        if (text == null) {
            view.setInvisibleOrGone()
        } else {
            view.text = text
            view.visibility = View.VISIBLE
        }
    }

    fun bind(data: AccountDetailsPaymentTypeViewModelData, listener: AccountDetailsView) {
        bindOptionalText(binding.titleTextView, data.title)
        // Shows displayableAmount, while the image tap passes data.amount instead.
        bindOptionalText(binding.amountTextView, data.displayableAmount)
        bindOptionalText(binding.secondaryValueTextView, data.secondaryValue)

        // Gives the icon an accessibility label made of the pay string, a space and the title.
        binding.actionImageView.contentDescription = itemView.context.getString(R.string.kb_pay_cc) + " " + data.title

        // The image has its own handler, so a tap on it is consumed there and does not also fire
        // the row handler.
        binding.actionImageView.setOnClickListener {
            listener.showBalance(data.amount)
        }

        itemView.setOnClickListener {
           listener.showPaymentType(data)
        }
    }
}
