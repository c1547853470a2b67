package formattingimpl

import android.content.Context
import android.widget.TextView
import app.settings.contactdetails.ContactDetailsView
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.base.BaseAccount
import resources.mapping.AccountBalancePreferencePolicy
import transactions.AccountBalanceFormatter

/**
 * Fills an account row's two balance lines. The policy picks the figure the first line leads with
 * (the current balance, or the available funds); the second line shows the other figure.
 */
class AccountBalanceFormatterImpl(
    private val policy: AccountBalancePreferencePolicy,
    private val context: Context
) : AccountBalanceFormatter {

    override fun formatBalances(account: BaseAccount, firstLabel: TextView, firstValue: TextView, secondLabel: TextView, secondValue: TextView) {
        show(balanceLines(context, policy.shouldShowCurrentBalanceOnly(account), account.balance, account.formattedBalance,
                account.availableFunds, account.formattedAvailableFunds), firstLabel, firstValue, secondLabel, secondValue)
    }

    /** Reorder-list rows carry no account type, so only a missing available figure leads with the balance. */
    override fun formatBalances(account: ContactDetailsView, firstLabel: TextView, firstValue: TextView, secondLabel: TextView, secondValue: TextView) {
        show(balanceLines(context, account.formattedAvailableFunds.isEmpty(), account.balance, account.formattedBalance,
                account.availableFunds, account.formattedAvailableFunds), firstLabel, firstValue, secondLabel, secondValue)
    }

    private fun show(lines: Pair<BalanceLine, BalanceLine>, firstLabel: TextView, firstValue: TextView, secondLabel: TextView, secondValue: TextView) {
        firstLabel.text = lines.first.label
        firstValue.text = lines.first.text
        secondLabel.text = lines.second.label
        secondValue.text = lines.second.text
    }
}

/** One balance line of an account row: its label, the formatted figure and the amount behind it. */
class BalanceLine(val label: String, val text: String, val amount: Double)

/**
 * The two balance lines: the balance first when [balanceFirst], else the available funds, and the
 * other figure second. A figure with no formatted text gives a blank line (no label either).
 */
fun balanceLines(context: Context, balanceFirst: Boolean, balance: Double, formattedBalance: String?,
                 available: Double, formattedAvailable: String?): Pair<BalanceLine, BalanceLine> {
    val balanceLine = line(context.getString(R.string.kb_acc_balance_label), formattedBalance, balance)
    val availableLine = line(context.getString(R.string.kb_acc_available_label), formattedAvailable, available)
    return if (balanceFirst) balanceLine to availableLine else availableLine to balanceLine
}

private fun line(label: String, text: String?, amount: Double) =
    if (text.isNullOrEmpty()) BalanceLine("", "", amount) else BalanceLine(label, text, amount)
