package binding

import android.content.Context
import android.widget.RemoteViews
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.base.BaseAccount
import resources.mapping.AccountBalancePreferencePolicy

/**
 * Fills the two balance lines (label and amount each) of a quick-balance widget row: available
 * funds first and the balance second, or only the balance when the policy says the account leads
 * with its current balance (the second line is then left blank). A negative amount is drawn in
 * [warningColor], any other in [valueColor].
 */
class BalanceBinder(
    private val policy: AccountBalancePreferencePolicy,
    private val context: Context,
    private val valueColor: Int,
    private val warningColor: Int
) {

    fun bind(account: BaseAccount, views: RemoteViews, firstLabelId: Int, firstValueId: Int, secondLabelId: Int, secondValueId: Int) {
        val balanceLabel = context.getString(R.string.kb_acc_balance_label)
        if (policy.shouldShowCurrentBalanceOnly(account)) {
            setLine(views, firstLabelId, firstValueId, balanceLabel, account.formattedBalance, account.balance)
            setLine(views, secondLabelId, secondValueId, "", "", 0.0)
        } else {
            setLine(views, firstLabelId, firstValueId, context.getString(R.string.kb_acc_available_label),
                    account.formattedAvailableFunds, account.availableFunds)
            setLine(views, secondLabelId, secondValueId, balanceLabel, account.formattedBalance, account.balance)
        }
    }

    private fun setLine(views: RemoteViews, labelId: Int, valueId: Int, label: String, text: String?, amount: Double) {
        views.setTextViewText(labelId, label)
        views.setTextViewText(valueId, text.orEmpty())
        views.setTextColor(valueId, if (amount < 0) warningColor else valueColor)
    }
}
