package formattingimpl

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import nz.co.sytevio.mobile.R
import transactions.AmountDisplayer

/**
 * Shows an amount as given: credits in the positive colour (with a leading "+" when the sign is
 * asked for), debits in the theme's primary text colour; bold only when asked.
 */
class AmountDisplayerImpl(private val context: Context) : AmountDisplayer {

    override fun displayAmount(view: TextView, formattedAmount: String?, isCredit: Boolean) {
        displayAmount(view, formattedAmount, isCredit, false, false)
    }

    override fun displayAmount(view: TextView, formattedAmount: String?, isCredit: Boolean, showSign: Boolean, bold: Boolean) {
        val amount = formattedAmount.orEmpty()
        view.text = if (showSign && isCredit && amount.isNotEmpty() && !amount.startsWith("+")) "+$amount" else amount
        view.setTextColor(if (isCredit) ContextCompat.getColor(context, R.color.positive_value) else primaryTextColor())
        view.setTypeface(null, if (bold) Typeface.BOLD else Typeface.NORMAL)
    }

    private fun primaryTextColor(): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(android.R.attr.textColorPrimary, value, true)
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }
}
