package transactions

import android.widget.TextView
import nz.co.sytevio.mobile.infrastructure.data.model.base.BaseAccount

/**
 * Fills an account row's two balance lines (label and amount each).
 */
interface AccountBalanceFormatter {
    fun formatBalances(account: BaseAccount, firstLabel: TextView, firstValue: TextView, secondLabel: TextView, secondValue: TextView)

    /** The same two label/value pairs for an account row of the reorder list. */
    fun formatBalances(account: app.settings.contactdetails.ContactDetailsView, firstLabel: TextView, firstValue: TextView, secondLabel: TextView, secondValue: TextView)
}
