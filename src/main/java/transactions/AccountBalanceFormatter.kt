package transactions

import android.widget.TextView
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account

/**
 * Fills an account row's two balance lines (label and amount each).
 */
interface AccountBalanceFormatter {
    fun formatBalances(account: Account, firstLabel: TextView, firstValue: TextView, secondLabel: TextView, secondValue: TextView)
}
