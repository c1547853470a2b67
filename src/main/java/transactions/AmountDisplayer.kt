package transactions

import android.widget.TextView

/**
 * Shows a formatted amount in a text view, styled as a credit or a debit.
 */
interface AmountDisplayer {
    fun displayAmount(view: TextView, formattedAmount: String?, isCredit: Boolean)

    fun displayAmount(view: TextView, formattedAmount: String?, isCredit: Boolean, showSign: Boolean, bold: Boolean)

    fun display(view: TextView, formattedAmount: String?, isCredit: Boolean, showSign: Boolean, bold: Boolean) =
        displayAmount(view, formattedAmount, isCredit, showSign, bold)
}
