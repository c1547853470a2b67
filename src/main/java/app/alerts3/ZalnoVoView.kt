/*
 * Methods a controller calls on its view to hide loading, show account actions, home-loan actions
 * or a home-loan dialog, refresh alerts and retry.
 */
package app.alerts3

import nz.co.sytevio.mobile.ui.zalnovo.data.AccountActionViewStateData
import nz.co.sytevio.mobile.ui.zalnovo.data.HomeLoanActionViewStateData
import nz.co.sytevio.mobile.ui.zalnovo.data.HomeLoanDialogActionViewStateData

interface ZalnoVoView {

    fun hideLoading()

    fun showAccountAction(action: AccountActionViewStateData)

    fun refreshAlerts()

    fun onRetry()

    fun showHomeLoanAction(action: HomeLoanActionViewStateData)

    fun showHomeLoanDialogAction(action: HomeLoanDialogActionViewStateData)
}
