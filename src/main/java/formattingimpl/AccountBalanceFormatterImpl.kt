/*
 * Writes an account's balances into two label/value pairs of views. Both public overloads end in
 * fill and differ only in how they decide balance-only: the account overload asks the policy, and
 * the contact-details overload treats an empty available-funds string as balance-only. fill sets
 * the text of both pairs first and then shows or hides the second pair.
 */
package formattingimpl

import android.content.Context
import android.view.View
import android.widget.TextView
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.base.BaseAccount
import resources.mapping.AccountBalancePreferencePolicy
import transactions.AccountBalanceFormatter

/**
 * Fills an account row: available funds first and the balance second, or only the balance when
 * the policy says the account leads with its current balance (then the second pair is hidden).
 */
class AccountBalanceFormatterImpl(
    private val policy: AccountBalancePreferencePolicy,
    private val context: Context
) : AccountBalanceFormatter {

    override fun formatBalances(account: BaseAccount, firstLabel: TextView, firstValue: TextView, secondLabel: TextView, secondValue: TextView) {
        fill(policy.shouldShowCurrentBalanceOnly(account), account.formattedBalance, account.formattedAvailableFunds, firstLabel, firstValue, secondLabel, secondValue)
    }

    override fun formatBalances(account: app.settings.contactdetails.ContactDetailsView, firstLabel: TextView, firstValue: TextView, secondLabel: TextView, secondValue: TextView) {
        // Example: formattedAvailableFunds of "" makes balanceOnly true, so the first pair shows
        // the balance label and value and the second pair is hidden.
        fill(account.formattedAvailableFunds.isEmpty(), account.formattedBalance, account.formattedAvailableFunds, firstLabel, firstValue, secondLabel, secondValue)
    }

    private fun fill(balanceOnly: Boolean, balance: String?, available: String?, firstLabel: TextView, firstValue: TextView, secondLabel: TextView, secondValue: TextView) {
        firstLabel.text = context.getString(if (balanceOnly) R.string.kb_acc_balance_label else R.string.kb_acc_available_label)
        firstValue.text = if (balanceOnly) balance else available
        secondLabel.text = context.getString(R.string.kb_acc_balance_label)
        // The second pair always carries the balance; only its visibility depends on balanceOnly.
        secondValue.text = balance
        // GONE rather than INVISIBLE, so the hidden pair takes no space in the layout.
        val second = if (balanceOnly) View.GONE else View.VISIBLE
        secondLabel.visibility = second
        secondValue.visibility = second
    }
}
