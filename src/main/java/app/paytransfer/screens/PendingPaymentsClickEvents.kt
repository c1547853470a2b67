/*
 * Supplies argument-free navigation directions for the pending payments screen's four entries,
 * each wrapping one navigation action id in ActionOnlyNavDirections for a NavController to follow.
 */
package app.payTransfer.screens

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nz.co.sytevio.mobile.R

class PendingPaymentsClickEvents {

    companion object {

        fun futurePaymentsClick(): NavDirections = ActionOnlyNavDirections(R.id.future_payments_item_click)

        fun failedPaymentsClick(): NavDirections = ActionOnlyNavDirections(R.id.failed_payments_click)

        fun managePayeeClick(): NavDirections = ActionOnlyNavDirections(R.id.manage_payee_item_click)

        fun directDebitClick(): NavDirections = ActionOnlyNavDirections(R.id.direct_debit_item_click)
    }
}
