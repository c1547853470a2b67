package binding

import android.content.Context
import android.widget.RemoteViews
import formattingimpl.balanceLines
import nz.co.sytevio.mobile.infrastructure.data.model.base.BaseAccount
import resources.mapping.AccountBalancePreferencePolicy

/**
 * Fills the two balance lines (label and amount each) of a quick-balance widget row. The policy
 * picks the leading figure as in AccountBalanceFormatterImpl; a negative amount is drawn in
 * [warningColor], any other in [valueColor].
 */
class BalanceBinder(
    private val policy: AccountBalancePreferencePolicy,
    private val context: Context,
    private val valueColor: Int,
    private val warningColor: Int
) {

    fun bind(account: BaseAccount, views: RemoteViews, firstLabelId: Int, firstValueId: Int, secondLabelId: Int, secondValueId: Int) {
        val (first, second) = balanceLines(context, policy.shouldShowCurrentBalanceOnly(account), account.balance,
                account.formattedBalance, account.availableFunds, account.formattedAvailableFunds)
        views.setTextViewText(firstLabelId, first.label)
        views.setTextViewText(firstValueId, first.text)
        views.setTextColor(firstValueId, if (first.amount < 0) warningColor else valueColor)
        views.setTextViewText(secondLabelId, second.label)
        views.setTextViewText(secondValueId, second.text)
        views.setTextColor(secondValueId, if (second.amount < 0) warningColor else valueColor)
    }
}
